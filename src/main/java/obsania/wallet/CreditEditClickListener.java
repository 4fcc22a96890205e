package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

class CreditEditClickListener implements View.OnClickListener {
    final View view;

    CreditEditClickListener(CreditBottomSheet2 creditBottomSheet, View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (((EditText) this.view.findViewById(R.id.credit_edit)).getText().length() > 0) {
            WalletPayment.progressDialog = new ProgressDialog(WalletPayment.appContext);
            WalletPayment.progressDialog.setMessage("Загрузка...");
            WalletPayment.progressDialog.setProgressStyle(0);
            WalletPayment.progressDialog.show();
            WalletPayment.progressDialog.setCancelable(false);
            new Thread(new CreditRequestRunnable2(this)).start();
        }
    }
}
