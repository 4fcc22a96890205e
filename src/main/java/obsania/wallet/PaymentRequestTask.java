package obsania.wallet;

class PaymentRequestTask implements Runnable {
    final WalletPayment2 payment;
    final String amount;
    final String fields;

    PaymentRequestTask(WalletPayment2 walletPayment2, String amountText, String fieldValues) {
        payment = walletPayment2;
        amount = amountText;
        fields = fieldValues;
    }

    public void run() {
        try {
            // the first field is the recipient, the others go together as the additional info
            int split = fields.indexOf("$|$");
            String recipient = split < 0 ? fields : fields.substring(0, split);
            String addInfo = split < 0 ? "" : fields.substring(split + 3).replace("$|$", " ");
            WalletPayment2.requestData = "OCPAY" + WalletPayment2.prefs.getString("phone", "") + "$|$"
                    + WalletPayment2.prefs.getString("pass", "") + "$|$"
                    + WalletPayment2.prefs.getString("pincode", "") + "$|$" + recipient + "$|$" + addInfo + "$|$" + amount + "$|$"
                    + WalletPayment2.cardPan + "$|$" + payment.articul + "$|$" + WalletPayment2.orderStamp + "$|$"
                    + WalletPayment2.latitude + "$|$" + WalletPayment2.longitude + "##";
            new PaymentStatusTask2(payment).execute(new String[]{""});
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (WalletPayment2.response == null) {
                WalletPayment2.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
