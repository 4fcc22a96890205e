/*
 * Checks the NewQRCode form before requesting a QR code. The selected account must have at least 5
 * characters, and the amount must parse to at least 1.0. The date field must hold at least 3
 * characters, and zeroValue minus createdMillis must lie between 0 and one month. The first
 * failing check shows its message and stops. If all checks pass, a spinner appears and a
 * QRCodeRequestTask runs on a new thread with the amount text and the account.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;
import com.android.tools.r8.GeneratedOutlineSupport;


class QrSubmitClickListener implements View.OnClickListener {
    private final NewQRCode qrPage;

    QrSubmitClickListener(NewQRCode qrPage) {
        this.qrPage = qrPage;
    }

    @Override
    public void onClick(View v) {
        // A comma becomes a dot so that "12,50" parses as 12.5. The normalised text, not the
        // parsed double, is what gets sent.
        String amount = qrPage.amountField.getText().toString().trim().replace(",", ".");
        String account = qrPage.cardNumbers.get(qrPage.accountSpinner.getSelectedItemPosition()).toString();
        String message;

        if (account.length() < 5) {
            message = "Укажите счет правильно";
            qrPage.messageDialog.showMessage(message, "", qrPage);
            return;
        }
        if (amount.length() < 1) {
            message = "Укажите сумму правильно";
            qrPage.messageDialog.showMessage(message, "", qrPage);
            return;
        }
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            message = "Укажите сумму правильно";
            qrPage.messageDialog.showMessage(message, "", qrPage);
            return;
        }
        // Values below 1.0 are rejected: 0.5 stops here, while 1 passes.
        if (value < 1.0) {
            message = "Минимальная сумма 6 сомони";
            qrPage.messageDialog.showMessage(message, "", qrPage);
            return;
        }
        if (GeneratedOutlineSupport.textLength(qrPage.dateField) >= 3) {
            // A negative difference, with expiry before creation, skips the request and falls
            // through to the expiry-period message below.
            if (qrPage.zeroValue - qrPage.createdMillis >= 0) {
                // 2678400000 ms equals 31 days × 86,400,000 ms. A span of exactly 31 days passes;
                // one millisecond more is rejected.
                Long month = Long.valueOf("2678400000");
                if (qrPage.zeroValue - qrPage.createdMillis > month) {
                    message = "Не можете выбрать срок истечения более одного месяца";
                    qrPage.messageDialog.showMessage(message, "", qrPage);
                    return;
                }
                qrPage.progressDialog = new ProgressDialog(qrPage);
                qrPage.progressDialog.setMessage("Загрузка...");
                qrPage.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                qrPage.progressDialog.show();
                qrPage.progressDialog.setCancelable(false);
                Thread temp2 = new Thread(new QRCodeRequestTask(qrPage, amount, account));
                temp2.start();
                return;
            }
            message = "Укажите срок истечения правильно";
            qrPage.messageDialog.showMessage(message, "", qrPage);
            return;
        }
        message = "Укажите дату истечения срока QR кода";
        qrPage.messageDialog.showMessage(message, "", qrPage);
    }
}
