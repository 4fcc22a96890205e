/*
 * Payment button handler for WalletDepositPayment. When checkBalance is "3", it checks the entered
 * login and starts a DepositRunnable on a worker thread behind a spinner. In every other case it
 * calls submitPayment directly.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class PaymentClickListener2 implements View.OnClickListener
{
    final WalletDepositPayment walletDepositPayment;
    PaymentClickListener2(WalletDepositPayment payment)
    {
        walletDepositPayment = payment;
    }
    public void onClick(View view) {
        // suffix is cleared on every click, before either path runs.
        walletDepositPayment.suffix = "";
        if (walletDepositPayment.checkBalance.equals("3"))
        {
            final String login = walletDepositPayment.phoneEdit.getText().toString();
            // Fewer than three characters is refused with "Укажите " plus the mobileArray entry at
            // index enterType; e.g. enterType "1" names mobileArray[1].
            if (login.length() < 3) {
                walletDepositPayment.dialogHelper.showError("Укажите " + walletDepositPayment.mobileArray[Integer.parseInt(walletDepositPayment.enterType)],"",walletDepositPayment);
            } else {
                walletDepositPayment.progressDialog = new ProgressDialog(walletDepositPayment);
                walletDepositPayment.progressDialog.setMessage("Загрузка...");
                walletDepositPayment.progressDialog.setProgressStyle(0);
                walletDepositPayment.progressDialog.show();
                walletDepositPayment.progressDialog.setCancelable(false);
                // The text is read once above, so edits made after the click do not change the
                // request.
                new Thread(new DepositRunnable(this, login)).start();
            }
        }
        else
        {
            walletDepositPayment.submitPayment();
        }
    }
}
