/*
 * Cancels the cards screen's progress dialog only when it exists and is showing, so running this
 * more than once is harmless.
 */
package obsania.wallet;

import android.app.ProgressDialog;

class CancelProgressRunnable implements Runnable {

    final MyCards cards;

    CancelProgressRunnable(MyCards myCards) {
        cards = myCards;

    }

    public void run() {
        ProgressDialog dialog = cards.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            cards.progressDialog.cancel();
        }
    }
}
