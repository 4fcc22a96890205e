package obsania.wallet;

/**
 * Asks the bank to bind a VISA/MasterCard/MIR card to the deposit form (OCTKB with the form's
 * ExtID); the answer goes to PaymentSendTask, which opens the bank's card page.
 */
class CardOptionRequestRunnable implements Runnable {
    final ChooseOptionClickListener owner;

    CardOptionRequestRunnable(ChooseOptionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WalletDepositPayment payment = owner.host.payment;
        try {
            payment.jsonRequest.put("ExtID", payment.val);
            payment.jsonRequest.put("Amount", "100");
            payment.balanceRequest = "OCTKB" + payment.preferences.getString("phone", "") + "$|$" + payment.preferences.getString("pass", "") + "$|$" + payment.preferences.getString("pincode", "") + "$|$" + payment.val + "$|$" + payment.jsonRequest.toString() + "##";
            new PaymentSendTask(payment).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (payment.balanceResult == null) {
                payment.dialogHelper.showMessage("Проверьте подключение Интернет и повторите заново!", "", payment.activity);
                payment.progressDialog.dismiss();
            }
        } catch (Exception unused) {
        }
    }
}
