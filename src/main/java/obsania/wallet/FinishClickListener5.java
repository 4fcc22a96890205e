/*
 * Closes the WalletNotification screen on click by finishing it, so the previous screen in the
 * task shows again.
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener5 implements View.OnClickListener {
   final WalletNotification notification;

   FinishClickListener5(WalletNotification notification) {
      this.notification = notification;
   }

   @Override
   public void onClick(View view) {
      this.notification.finish();
   }
}
