/*
 * Builds a payment request in WalletPayment.requestData from the stored phone, password and pin,
 * the order data, the amount field's text, the articul code, the transaction time and the input
 * type. It then starts PaymentResponseTask. After a 500 ms pause, if serverConnection is still
 * null, it shows a connection error and dismisses the progress dialog.
 */
package obsania.wallet;

import android.widget.Toast;

class PaymentRequestRunnable implements Runnable {
   final WalletPayment payment;
   final String orderData;

   PaymentRequestRunnable(WalletPayment payment, String orderData) {
      this.payment = payment;
      this.orderData = orderData;
   }

   public void run() {
      try {
         // Reset first so that the append does not stack onto an earlier request.
         WalletPayment.requestData = "";
         // Fields are separated by "$|$" and ended by "##" in a fixed order; a missing pref adds
         // an empty field.
         WalletPayment.requestData += "OCFAV" + WalletPayment.prefs.getString("phone", "") + "$|$" + WalletPayment.prefs.getString("pass", "") + "$|$" + WalletPayment.prefs.getString("pincode", "") + "$|$" + orderData + "$|$" + payment.amountEdit.getText() + "$|$" + payment.articulCode + "$|$" + WalletPayment.transactionTime + "$|$" + WalletPayment.inputType + "##";
         (new PaymentResponseTask(payment)).execute(new String[]{""});

         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         // A null serverConnection after the wait counts as a failed connection, and the 2 s sleep
         // follows the error display.
         if (WalletPayment.serverConnection == null) {
            Toast.makeText(payment, R.string.errorconnect, Toast.LENGTH_LONG).show();
            WalletPayment.progressDialog.dismiss();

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
