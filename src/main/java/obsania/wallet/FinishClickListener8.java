/*
 * Click handler that closes the ExpressCard activity by calling its finish().
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener8 implements View.OnClickListener {

   final ExpressCard card;

   FinishClickListener8(final ExpressCard main) {
      card = main;
   }

   @Override public void onClick(View view) {
      card.finish();
   }
}
