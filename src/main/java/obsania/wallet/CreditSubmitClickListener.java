/*
 * Starts a credit request when the button is clicked, but only if the credit_edit field is
 * non-empty. It shows a progress dialog on WalletPayment2.appContext that cannot be cancelled and
 * runs CreditRequestTask on a new thread. With an empty field the click does nothing.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

class CreditSubmitClickListener implements View.OnClickListener {
    final View view;

    /**
     * The bottom sheet argument is not kept. Only the root view is stored, so credit_edit can be
     * read at click time.
     */
    CreditSubmitClickListener(CreditBottomSheet creditBottomSheet, View view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (((EditText) this.view.findViewById(R.id.credit_edit)).getText().length() > 0) {
            WalletPayment2.progressDialog = new ProgressDialog(WalletPayment2.appContext);
            WalletPayment2.progressDialog.setMessage("Загрузка...");
            WalletPayment2.progressDialog.setProgressStyle(0);
            WalletPayment2.progressDialog.show();
            WalletPayment2.progressDialog.setCancelable(false);
            new Thread(new CreditRequestTask(this)).start();
        }
    }
}
