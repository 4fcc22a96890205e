/*
 * Cancels the shared WalletPayment.progressDialog only when it is set and on screen, so a late or
 * repeated run does nothing.
 */
package obsania.wallet;

import android.app.ProgressDialog;

class PaymentProgressCanceler2 implements Runnable {
    PaymentProgressCanceler2(PaymentAmountClickListener l3)
    {

    }
    public void run() {
        ProgressDialog dialog = WalletPayment.progressDialog;
        if (dialog != null && dialog.isShowing())
        {
            WalletPayment.progressDialog.cancel();
        }
    }
}
