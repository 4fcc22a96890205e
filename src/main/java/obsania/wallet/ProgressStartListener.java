package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ProgressStartListener implements DialogInterface.OnClickListener {
    final CardPickClickListener listener;

    ProgressStartListener(CardPickClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        WalletQR walletQR = this.listener.activity;
        walletQR.progressDialog = new ProgressDialog(walletQR);
        this.listener.activity.progressDialog.setMessage("Загрузка...");
        this.listener.activity.progressDialog.setProgressStyle(0);
        this.listener.activity.progressDialog.show();
        this.listener.activity.progressDialog.setCancelable(false);
        this.listener.activity.runOnUiThread(new QrRenderRunnable(this));
    }
}
