/*
 * On click, shows a spinner on the WalletTopUp screen, made non-cancelable before it appears. It
 * then starts a TopUpRequestRunnable on a new thread and hands it this listener.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class ShowProgressClickListener implements View.OnClickListener {
    final WalletTopUp topUp;

    ShowProgressClickListener(WalletTopUp topUp) {
        this.topUp = topUp;
    }

    @Override
    public void onClick(View v) {
        topUp.progressDialog = new ProgressDialog(topUp.activity);
        topUp.progressDialog.setMessage("Загрузка...");
        topUp.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        topUp.progressDialog.setCancelable(false);
        topUp.progressDialog.show();

        Thread temp = new Thread(new TopUpRequestRunnable(this));
        temp.start();
    }
}
