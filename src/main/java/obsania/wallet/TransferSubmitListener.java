/*
 * Validates the money transfer form field by field. Once every check passes, it shows a
 * non-cancelable spinner and starts a MoneyTransferRequest on a new thread. The checks run in a
 * fixed order: transfer code, recipient's full name, passport, account, amount, issuing authority
 * and issue date. The first failure shows an error and stops. The first three failures share the
 * focus call at the end, while the later ones focus their own field and return early.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import com.android.tools.r8.GeneratedOutlineSupport;


class TransferSubmitListener implements View.OnClickListener {
    final MoneyTransfer activity;

    TransferSubmitListener(MoneyTransfer transfer) {
        activity = transfer;
    }

    @Override
    public void onClick(View view) {
        String transferCode = activity.transferCodeInput.getText().toString();
        EditText invalidInput;
        if (transferCode.length() < 6) {
            activity.requestHelper.showError("Укажите код перевода правильно", "", activity);
            invalidInput = activity.transferCodeInput;
        } else if (GeneratedOutlineSupport.textLength(activity.dcBonusInput) < 8) {
            activity.requestHelper.showError("Введите ФИО получателя полностью", "", activity);
            invalidInput = activity.dcBonusInput;
        } else {
            if (GeneratedOutlineSupport.textLength(activity.passportInput) >= 6) {
                // Commas become dots, so "12,5" is sent as "12.5". An empty field becomes "0.00",
                // which the amount check then rejects.
                String amount = activity.amountInput.getText().toString().trim().replace(",", ".");
                if (amount.length() == 0) {
                    amount = "0.00";
                }

                String cardNumber = activity.cardNumbers.get(activity.cardSpinner.getSelectedItemPosition()).toString();
                WalletHelper helper;
                String message;
                // An entry shorter than five characters counts as no account, and this error moves
                // no focus. The next branch rejects only the exact amounts 0, 0.0, 0.00 and 0.
                if (cardNumber.length() < 5) {
                    helper = activity.requestHelper;
                    message = "Выберите счет";
                } else if (amount.length() >= 1 && !amount.equals("0") && !amount.equals("0.0") && !amount.equals("0.00") && !amount.equals("0.")) {
                    if (GeneratedOutlineSupport.textLength(activity.placeInput) < 6) {
                        activity.placeInput.requestFocus();
                        helper = activity.requestHelper;
                        message = "Укажите орган выдавший документ";
                    } else {
                        if (GeneratedOutlineSupport.textLength(activity.dateInput) >= 6) {
                            activity.progressDialog = new ProgressDialog(activity);
                            activity.progressDialog.setMessage("Загрузка...");
                            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            activity.progressDialog.show();
                            activity.progressDialog.setCancelable(false);
                            // The system and currency spinners index parallel lists, so each
                            // selection maps to the code at the same position.
                            String systemArticle = activity.systemArticles.get(activity.systemSpinner.getSelectedItemPosition()).toString();
                            String currencyCode = activity.currencyCodes.get(activity.currencySpinner.getSelectedItemPosition()).toString();
                            String promo = activity.promoInput.getText().toString();
                            new Thread(new MoneyTransferRequest(activity, transferCode, amount, cardNumber, systemArticle, currencyCode, promo)).start();
                            // Returning here skips both the error display and the focus call
                            // below.
                            return;
                        }
                        activity.dateInput.requestFocus();
                        helper = activity.requestHelper;
                        message = "Укажите дату выдачи документа";
                    }
                } else {
                    activity.amountInput.requestFocus();
                    helper = activity.requestHelper;
                    message = "Укажите сумму правильно";
                }
                // This error display is shared by the account, amount, place and date checks.
                helper.showError(message, "", activity);
                return;
            }
            activity.requestHelper.showError("Введите серию и номер паспорта полностью", "", activity);
            invalidInput = activity.passportInput;
        }
        // This line is reached only after the transfer code, name or passport check fails.
        invalidInput.requestFocus();
    }
}
