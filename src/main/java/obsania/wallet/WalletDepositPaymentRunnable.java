package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class WalletDepositPaymentRunnable implements Runnable {
   final String amount;
   final WalletDepositPayment payment;
   final String pin;
   final String recipient;
   final String title;

   WalletDepositPaymentRunnable(WalletDepositPayment payment, String recipient, String amount, String title, String pin) {
      this.payment = payment;
      this.recipient = recipient;
      this.amount = amount;
      this.title = title;
      this.pin = pin;
   }

   public void run() {
      try {
         this.payment.balanceRequest = "";
         this.payment.balanceRequest = "OCPAY" + this.payment.preferences
                 .getString("phone", "") + "$|$" + this.payment.preferences
                 .getString("pass", "") + "$|$" + this.payment.preferences
                 .getString("pincode", "") + "$|$" +
                 recipient + "$|$" + amount + "$|$" + this.title + "$|$" + this.pin + "$|$" +
                 this.payment.articul + "$|$" + this.payment.dateStamp + "##";
         new DepositStatusTask(this.payment).execute(new String[]{""});
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if (this.payment.balanceResult == null) {
            Toast.makeText(this.payment, R.string.errorconnect, Toast.LENGTH_LONG).show();
            this.payment.progressDialog.dismiss();

            try {
               Thread.sleep(2000L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         Log.e("Error ", e.toString());
      }

   }
}
