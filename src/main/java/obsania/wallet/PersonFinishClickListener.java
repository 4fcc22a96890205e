/*
 * Click handler that closes the Person activity by calling its finish().
 */
package obsania.wallet;

import android.view.View;

class PersonFinishClickListener implements View.OnClickListener {

   final Person person;

   PersonFinishClickListener(final Person main) {
      person = main;
   }

   @Override public void onClick(View view) {
      person.finish();
   }
}
