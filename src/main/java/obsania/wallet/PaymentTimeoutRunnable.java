package obsania.wallet;

import android.app.ProgressDialog;

class PaymentTimeoutRunnable implements Runnable {
    final WalletPayment payment;

    PaymentTimeoutRunnable(WalletPayment walletPayment) {
        payment = walletPayment;
    }

    public void run() {
        ProgressDialog dialog = WalletPayment.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            WalletPayment.progressDialog.cancel();
        }
    }
}
