package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class CreditSendClickListener implements View.OnClickListener {
    final TagExtractor parser;
    final String[] items;
    final int index;

    CreditSendClickListener(CreditBottomSheet sheet, TagExtractor parser, String[] items, int index) {
        this.parser = parser;
        this.items = items;
        this.index = index;
    }

    public void onClick(View view) {
        WalletPayment2.progressDialog = new ProgressDialog(WalletPayment2.appContext);
        WalletPayment2.progressDialog.setMessage("Загрузка...");
        WalletPayment2.progressDialog.setProgressStyle(0);
        WalletPayment2.progressDialog.show();
        WalletPayment2.progressDialog.setCancelable(false);
        new Thread(new OccrbSendRunnable(this)).start();
    }
}
