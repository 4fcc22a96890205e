package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class ProgressClickListener implements View.OnClickListener {

    final ResponseParser parent;
    final String[] items;
    final int index;

    ProgressClickListener(CreditCardsSheet parent, ResponseParser parent2, String[] stuff,  int i) {
        this.parent = parent2;
        this.items = stuff;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        String sessionClock=WalletInCards.timeStamp;
        WalletInCards.progressDialog = new ProgressDialog(v.getContext());
        WalletInCards.progressDialog.setMessage("Загрузка...");
        WalletInCards.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        WalletInCards.progressDialog.show();
        WalletInCards.progressDialog.setCancelable(false);
        InCardsRequestTask worker = new InCardsRequestTask(this);
        new Thread(worker).start();
    }
}
