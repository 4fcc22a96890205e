/*
 * On click, shows a non-cancelable loading dialog in the static WalletInCards.progressDialog and
 * starts CardsRefreshTask on a background thread. It also schedules CancelProgressRunnable3 for 15
 * seconds later.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

class WalletInCardsOpenListener implements View.OnClickListener {
    final WalletInCards cards;
    final String phone;
    WalletInCardsOpenListener(WalletInCards cards, String phone) {
        this.cards=cards;
        this.phone=phone;
    }
    @Override
    public void onClick(View paramView) {
        WalletInCards.progressDialog = new ProgressDialog(this.cards);
        WalletInCards.progressDialog.setMessage("Загрузка...");
        WalletInCards.progressDialog.setProgressStyle(0);
        WalletInCards.progressDialog.show();
        WalletInCards.progressDialog.setCancelable(false);
        new Thread(new CardsRefreshTask(this)).start();
        // new Handler() binds to the calling thread's looper, here the UI thread handling the
        // click, so the delayed runnable runs there.
        Handler handler = new Handler();
        CancelProgressRunnable3 sender2 = new CancelProgressRunnable3(this);
        handler.postDelayed(sender2, 15000L);
    }
}
