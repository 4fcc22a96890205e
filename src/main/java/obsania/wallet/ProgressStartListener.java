package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ProgressStartListener implements DialogInterface.OnClickListener {
    final CardPickClickListener listener;

    ProgressStartListener(CardPickClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        WalletInCards walletInCards = this.listener.cardsActivity;
        walletInCards.progressDialog = new ProgressDialog(walletInCards);
        this.listener.cardsActivity.progressDialog.setMessage("Загрузка...");
        this.listener.cardsActivity.progressDialog.setProgressStyle(0);
        this.listener.cardsActivity.progressDialog.show();
        this.listener.cardsActivity.progressDialog.setCancelable(false);
        new Thread(new QrRenderRunnable(this)).start();
    }
}
