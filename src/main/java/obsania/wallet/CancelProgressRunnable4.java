/*
 * Cancels the progress dialog held by the given MyCards when run, and does nothing if that dialog
 * is null or not showing.
 */
package obsania.wallet;

import android.app.ProgressDialog;

class CancelProgressRunnable4 implements Runnable {
    final MyCards cards;

    CancelProgressRunnable4(MyCards myCards) {
        cards = myCards;
    }

    @Override
    public void run() {
        ProgressDialog dialog = cards.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            cards.progressDialog.cancel();
        }
    }
}
