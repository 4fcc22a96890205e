package obsania.wallet;

import android.widget.Toast;

class MoneyTransferSendRunnable implements Runnable
{
    final MoneyTransfer transfer;
    final String firstField;
    final String secondField;
    final String thirdField;
    final String fourthField;
    final String fifthField;
    final String sixthField;
    final String seventhField;
    
    MoneyTransferSendRunnable(final MoneyTransfer transfer, final String firstField, final String secondField, final String thirdField, final String fourthField, final String fifthField, final String sixthField, final String seventhField) {
        this.transfer = transfer;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.fifthField = fifthField;
        this.sixthField = sixthField;
        this.seventhField = seventhField;
    }
    
    @Override
    public void run() {
        try {
            this.transfer.request = "";
            this.transfer.request = "OCMTP" + this.transfer.prefs.getString("phone", "") + "$|$" + this.transfer.prefs.getString("pass", "") + "$|$" + this.transfer.prefs.getString("pincode", "") + "$|$" + this.firstField + "$|$" + this.secondField + "$|$" + this.thirdField + "$|$" + this.fourthField + "$|$" + this.fifthField + "$|$" + this.sixthField + "$|$" + this.transfer.transactionTime + "$|$" + this.transfer.dcBonusInput.getText().toString() + "$|$" + this.transfer.passportInput.getText().toString() + "$|$" + this.seventhField + "$|$" + this.transfer.placeInput.getText().toString() + "$|$" + this.transfer.dateInput.getText().toString() + "##";
            new TransferTask(this.transfer).execute(new String[] { "" });
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            if (this.transfer.extraHelper == null) {
                Toast.makeText(this.transfer, R.string.errorconnect, Toast.LENGTH_LONG).show();
                this.transfer.progressDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                }
                catch (InterruptedException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        catch (Exception ex3) {
        }
    }
}
