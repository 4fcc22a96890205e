package obsania.wallet;

import android.app.ProgressDialog;

class CardsProgressDismisser implements Runnable {
    final MyCards cards;

    CardsProgressDismisser(
            MyCards myCards
    ) {
        this.cards = myCards;
    }

    public void run() {
        ProgressDialog dialog = cards.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            cards.progressDialog.cancel();
        }
    }
}
