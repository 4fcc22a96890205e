package obsania.wallet;

class PaymentCardsRequestTask implements Runnable {
    final PaymentDialogListener dialog;

    PaymentCardsRequestTask(PaymentDialogListener listener) {
        dialog = listener;
    }

    public void run() {
        try {
            WalletPayment payment = dialog.owner.payment;
            payment.requestJson.put("ExtID", payment.timestampText);
            payment.requestJson.put("Amount", "1100");
            WalletPayment.requestData = "OCTKB" + WalletPayment.prefs.getString("phone", "") + "$|$"
                    + WalletPayment.prefs.getString("pass", "") + "$|$"
                    + WalletPayment.prefs.getString("pincode", "") + "$|$"
                    + payment.timestampText + "$|$" + payment.requestJson.toString() + "##";
            new ProgressTask2(payment).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (WalletPayment.serverConnection == null) {
                WalletPayment.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
