/*
 * Cancels the cards screen's progress dialog, and does nothing when there is no dialog or it is
 * not showing.
 */
package obsania.wallet;

import android.app.ProgressDialog;

class DialogCancelRunnable implements Runnable {
    final ProgressRequestClickListener owner;
    @Override
    public void run() {
        ProgressDialog dialog = this.owner.cards.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.owner.cards.progressDialog.cancel();
        }
    }

    DialogCancelRunnable(ProgressRequestClickListener progressRequestClickListener) {
        this.owner = progressRequestClickListener;
    }
}
