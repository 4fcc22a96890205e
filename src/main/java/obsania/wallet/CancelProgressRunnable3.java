/*
 * Cancels WalletInCards' static progress dialog if it exists and is showing; the constructor's
 * listener is not kept.
 */
package obsania.wallet;

import android.app.ProgressDialog;

class CancelProgressRunnable3 implements Runnable {
    CancelProgressRunnable3(final WalletInCardsOpenListener listener) {
    }

    @Override
    public void run() {
        if (WalletInCards.progressDialog != null && WalletInCards.progressDialog.isShowing()) {
            WalletInCards.progressDialog.cancel();
        }
    }
}
