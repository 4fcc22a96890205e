/*
 * Validates the payment form, then starts PaymentRequestRunnable with the entered account on a new
 * thread behind a spinner. State is shared through WalletPayment's static fields: balanceStatus,
 * progressDialog, messageHelper and inputType.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class PayClickListener implements View.OnClickListener {

    final WalletPayment payment;

    PayClickListener(WalletPayment walletPayment) {
        this.payment = walletPayment;
    }

    @Override
    public void onClick(View v) {
        // Reset on every attempt, before any check can return early.
        WalletPayment.balanceStatus = "no";
        String phone = payment.phoneEdit.getText().toString();
        String errorMessage = "";

        // Input of three characters or fewer skips everything and falls through to the "specify
        // field" error at the end.
        if (phone.length() > 3) {

            if (payment.checkControlNumber.equals("3")) {
                int lengthValue = 0 + payment.phoneEdit.getText().toString().length();
                // The full text must be the account length plus the template length. With
                // accountLength "9" and a 4-character template, only 13 characters pass. An empty
                // accountLength skips this check.
                if (payment.accountLength.length() > 0 && lengthValue != (Integer.parseInt(payment.accountLength) + payment.phoneTemplate.length())) {
                    // The label is chosen by parsing WalletPayment.inputType as an index into
                    // fieldLabels.
                    WalletPayment.messageHelper.showError("Неправильный " + payment.fieldLabels[Integer.parseInt(WalletPayment.inputType)], "", payment);
                    return;
                }
            }

            // Only checks that an amount was typed; its value is not checked here.
            if (payment.amountEdit.getText().length() < 1) {
                errorMessage = "Укажите сумму правильно";
                WalletPayment.messageHelper.showError(errorMessage, "", payment);
                return;
            }

            WalletPayment.progressDialog = new ProgressDialog(payment);
            WalletPayment.progressDialog.setMessage("Загрузка...");
            WalletPayment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            WalletPayment.progressDialog.show();
            WalletPayment.progressDialog.setCancelable(false);
            new Thread(new PaymentRequestRunnable(payment, phone)).start();
            return;

        }
        errorMessage = "Укажите " + payment.fieldLabels[Integer.parseInt(WalletPayment.inputType)];
        WalletPayment.messageHelper.showError(errorMessage, "", payment);
    }
}
