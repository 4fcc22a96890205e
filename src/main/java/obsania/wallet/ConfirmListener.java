package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/** The user confirms the checked transfer: it is paid out to the chosen card (OCMTP). */
class ConfirmListener implements DialogInterface.OnClickListener {
    final TransferAsyncTask task;

    ConfirmListener(TransferAsyncTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MoneyTransfer transfer = task.transfer;
        String amount = transfer.amountInput.getText().toString().trim().replace(",", ".");
        transfer.progressDialog = new ProgressDialog(transfer);
        transfer.progressDialog.setMessage("Загрузка...");
        transfer.progressDialog.show();
        transfer.progressDialog.setCancelable(false);
        new Thread(new MoneyTransferSendRunnable(transfer, transfer.transferCodeInput.getText().toString(), amount,
                transfer.cardNumbers.get(transfer.cardSpinner.getSelectedItemPosition()).toString(),
                transfer.systemArticles.get(transfer.systemSpinner.getSelectedItemPosition()).toString(),
                transfer.currencyCodes.get(transfer.currencySpinner.getSelectedItemPosition()).toString(),
                transfer.promoInput.getText().toString(), "")).start();
    }
}
