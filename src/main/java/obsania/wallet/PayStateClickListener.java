/*
 * Starts PayState's transfer on click; all the work happens in startTransfer.
 */
package obsania.wallet;

import android.view.View;

class PayStateClickListener implements View.OnClickListener {
   final PayState state;

   PayStateClickListener(PayState state) {
      this.state = state;
   }

   @Override
   public void onClick(View view) {
      this.state.startTransfer();
   }
}
