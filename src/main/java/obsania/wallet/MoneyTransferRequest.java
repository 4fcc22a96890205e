/*
 * Builds a money-transfer request and saves it in transfer.request before starting a
 * TransferAsyncTask. The request holds the stored credentials, the constructor's payee, amount,
 * terminal, bank code, fee and note, and four text fields read from the MoneyTransfer screen.
 * After 500 ms, a null extraHelper counts as a connection failure. Then a toast is shown, the
 * dialog is dismissed and the thread sleeps two seconds. Exceptions are ignored without logging.
 */
package obsania.wallet;

import android.widget.Toast;

class MoneyTransferRequest implements Runnable {

    final MoneyTransfer transfer;
    final String payee;
    final String amountText;
    /**
     * This holds the value passed as projectNumber, which is sent as the sixth field after the
     * payee and amount.
     */
    final String terminal;
    final String bankCode;
    final String fee;
    final String note;

    MoneyTransferRequest(MoneyTransfer moneyTransfer, String payee, String amount, String projectNumber, String bankCode, String fee, String note) {
        this.transfer = moneyTransfer;
        this.payee = payee;
        this.amountText = amount;
        this.terminal = projectNumber;
        this.bankCode = bankCode;
        this.fee = fee;
        this.note = note;
    }

    @Override
	public void run() {
		try {
            transfer.request = "";
        	transfer.request = "OCMTC" + transfer.prefs.getString("phone", "")
					+ "$|$" + transfer.prefs.getString("pass", "")
					+ "$|$" + transfer.prefs.getString("pincode", "")
					+ "$|$" + payee
                    + "$|$" + amountText
                    + "$|$" + terminal
                    + "$|$" + bankCode
                    + "$|$" + fee
                    + "$|$" + note
					+ "$|$" + transfer.transactionTime
					+ "$|$" + transfer.dcBonusInput.getText().toString()
					+ "$|$" + transfer.passportInput.getText().toString()
					+ "$|$" + transfer.placeInput.getText().toString()
					+ "$|$" + transfer.dateInput.getText().toString()
					+ "##";
            new TransferAsyncTask(transfer).execute(new String[]{""});
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            if ( transfer.extraHelper == null ) {
                Toast.makeText( transfer, R.string.errorconnect, Toast.LENGTH_LONG).show();
				transfer.progressDialog.dismiss();
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
	}
}
