/*
 * On click, shows a non-cancelable loading dialog through the static fields of WalletPayment. It
 * then starts SendPaymentRunnable on a new thread, passing this listener so it can read host,
 * items and index. The sheet argument is not stored.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class PaymentClickListener3 implements View.OnClickListener {
   final TagExtractor host;
   final String[] items;
   final int index;

   PaymentClickListener3(CreditBottomSheet2 sheet, TagExtractor host, String[] items, int index) {
      this.host = host;
      this.items = items;
      this.index = index;
   }

   public void onClick(View view) {
      // Built on WalletPayment.appContext, which must already be set; the new dialog replaces
      // whatever the static field held.
      WalletPayment.progressDialog = new ProgressDialog(WalletPayment.appContext);
      WalletPayment.progressDialog.setMessage("Загрузка...");
      WalletPayment.progressDialog.setProgressStyle(0);
      WalletPayment.progressDialog.show();
      WalletPayment.progressDialog.setCancelable(false);
      (new Thread(new SendPaymentRunnable(this))).start();
   }
}
