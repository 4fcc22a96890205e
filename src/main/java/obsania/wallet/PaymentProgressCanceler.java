/*
 * Runnable that cancels WalletPayment's static progress dialog if it exists and is showing; the
 * listener argument is unused.
 */
package obsania.wallet;

import android.app.ProgressDialog;

class PaymentProgressCanceler implements Runnable {
    PaymentProgressCanceler(PaymentSubmitClickListener paylistener) {
    }

    public void run() {
        ProgressDialog dialog = WalletPayment.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            WalletPayment.progressDialog.cancel();
        }
    }
}
