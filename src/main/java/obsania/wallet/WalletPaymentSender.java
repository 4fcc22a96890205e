package obsania.wallet;

import android.widget.Toast;

class WalletPaymentSender implements Runnable {
    final WalletPayment payment;
    final String part3;
    final String part4;
    final String part2;
    final String part1;

    WalletPaymentSender(WalletPayment walletpayment, String first, String second, String third, String fourth) {
        payment = walletpayment;
        part1 = first;
        part2 = second;
        part3 = third;
        part4 = fourth;
    }

    public void run() {
        try {
            WalletPayment.requestData = "";
            WalletPayment.requestData = (new StringBuilder()).append("OCPAY").append(WalletPayment.prefs.getString("phone", "")).append("$|$").append(WalletPayment.prefs.getString("pass", "")).append("$|$").append(WalletPayment.prefs.getString("pincode", "")).append("$|$").append(part1).append("$|$").append(part2).append("$|$").append(part3).append("$|$").append(part4).append("$|$").append(payment.articulCode).append("$|$").append(WalletPayment.transactionTime).append("$|$").append(WalletPayment.latitude).append("$|$").append(WalletPayment.longitude).append("##").toString();
            (new PaymentResponseTask(payment)).execute(new String[]{
                ""
            });
            try {
                Thread.sleep(500L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
            if (WalletPayment.serverConnection == null) {
                Toast.makeText(payment, R.string.errorconnect, Toast.LENGTH_LONG).show();
                WalletPayment.progressDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException interruptedexception1) {
                    interruptedexception1.printStackTrace();
                }
            }
        } catch (Exception exception) {
        }
    }
}
