/*
 * Rebuilds WalletPayment.requestData for the item the parent listener selected, starts
 * PaymentStatusTask, and after a 500 ms pause treats a null WalletPayment.serverConnection as a
 * failed connection.
 */
package obsania.wallet;

import android.widget.Toast;

/**
 * Builds the request for the chosen item and starts {@link PaymentStatusTask}.
 */
class SendPaymentRunnable implements Runnable {
    final PaymentClickListener3 parent;

    SendPaymentRunnable(PaymentClickListener3 parent) {
        this.parent = parent;
    }
    public void run() {
        try{
            WalletPayment.requestData = "";
            String phone = "";
            String pinCode = "";
            String pass = "";
            phone = WalletPayment.prefs.getString("phone","");
            pass = WalletPayment.prefs.getString("pass","");
            pinCode = WalletPayment.prefs.getString("pincode", "");
            // Format: OCCRB prefix, then phone, pass, pincode and the item's id tag separated by
            // "$|$", ending in "##"; with phone 111, pass p, pincode 2 and id 5 it reads
            // OCCRB111$|$p$|$2$|$5##. Missing values become empty strings.
            WalletPayment.requestData = "OCCRB"+phone+"$|$"+pass+
                    "$|$"+pinCode+"$|$"+parent.host.getTagValue("id", parent.items[parent.index], "")+"##";
            PaymentStatusTask paymentStatusTask = new PaymentStatusTask();
            paymentStatusTask.execute(new String[]{""});

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // On failure a toast is shown, the dialog dismissed and the thread held another 2
            // seconds.
            if(WalletPayment.serverConnection == null){
                Toast.makeText(WalletPayment.appContext, R.string.errorconnect, Toast.LENGTH_LONG).show();
                WalletPayment.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            if(WalletPayment.progressDialog != null){
                WalletPayment.progressDialog.dismiss();
            }
        }
    }
}
