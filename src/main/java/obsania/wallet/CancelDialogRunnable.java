/*
 * Cancels the payment screen's static progress dialog if it exists and is showing; the constructor
 * argument is not kept.
 */
package obsania.wallet;

class CancelDialogRunnable implements Runnable {
CancelDialogRunnable(WalletPayment2 activity) {
}

@Override public void run() {
    if ((WalletPayment2.progressDialog != null) && (WalletPayment2.progressDialog.isShowing())) {
        WalletPayment2.progressDialog.cancel();
    }
}
}
