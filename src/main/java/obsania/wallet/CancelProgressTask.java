/*
 * Runnable that cancels WalletPayment2's static progress dialog, but only when one exists and is
 * showing.
 */
package obsania.wallet;

class CancelProgressTask implements Runnable {
    public void run() {
        if (WalletPayment2.progressDialog != null) {
            if (WalletPayment2.progressDialog.isShowing()) {
                WalletPayment2.progressDialog.cancel();
            }
        }
    }

    CancelProgressTask(LoadingClickListener loadingClickListener) {
    }
}
