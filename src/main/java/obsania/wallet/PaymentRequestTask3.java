/*
 * Adds ExtID and a fixed Amount of 1100 to the payment's jsonParams. It then builds an OCTKB
 * request from the stored credentials, startTimeText and those params, and runs a
 * ContactsLoadTask. This task blocks on get() rather than sleeping, then treats a still-null
 * WalletPayment2.response as a connection failure.
 */
package obsania.wallet;

class PaymentRequestTask3 implements Runnable {


    final CardChoiceListener dialog;

    PaymentRequestTask3(CardChoiceListener dial1) {
        this.dialog = dial1;
    }


    @Override
    public void run()
    {
        try {
            WalletPayment2.requestData = "";
            // ExtID reuses startTimeText, the same value sent as the fourth request field.
            this.dialog.owner.payment.jsonParams.put("ExtID", this.dialog.owner.payment.startTimeText);
            this.dialog.owner.payment.jsonParams.put("Amount","1100");

            WalletPayment2.requestData = "OCTKB"+WalletPayment2.prefs.getString("phone","") + "$|$" +
                    WalletPayment2.prefs.getString("pass", "") + "$|$" +
                    WalletPayment2.prefs.getString("pincode", "") + "$|$" +
                    this.dialog.owner.payment.startTimeText  +"$|$"+this.dialog.owner.payment.jsonParams.toString()+ "##";


            // response is cleared first, so a reply left over from an earlier request cannot pass
            // the null check below.
            WalletPayment2.response = null;
            ContactsLoadTask progtask = new ContactsLoadTask(this.dialog.owner.payment);
            progtask.execute(new String[]{""});

            try {
                progtask.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (WalletPayment2.response == null) {
                WalletPayment2.dialogHelper.showError("Проверьте подключение Интернет и повторите заново!",
                        "", this.dialog.owner.payment.activity);

                WalletPayment2.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
        }
    }
}
