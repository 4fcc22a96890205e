/*
 * Sends an OCCRB request for the credit item chosen in CreditSendClickListener. It writes the
 * request into the static WalletPayment2.requestData from stored phone, pass and pincode plus the
 * id tag of items[index], then starts WalletPayment2SendTask. After 500 ms, if
 * WalletPayment2.response is still null, it toasts a connection error and closes the progress
 * dialog.
 */
package obsania.wallet;

import android.widget.Toast;

class OccrbSendRunnable implements Runnable{
    final CreditSendClickListener host;
    OccrbSendRunnable(CreditSendClickListener host) {
        this.host=host;
    }
    @Override
    public void run() {
        try
        {
            WalletPayment2.requestData = "";
            // The send task is started with an empty argument, so the request reaches it only
            // through this static field.
            WalletPayment2.requestData ="OCCRB"+WalletPayment2.prefs.getString("phone","")+"$|$"+WalletPayment2.prefs.getString("pass","")+"$|$"+WalletPayment2.prefs.getString("pincode","")+"$|$"+host.parser.extractTag("id",host.items[host.index], "")+"##";
            new WalletPayment2SendTask().execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (WalletPayment2.response==null)
            {
                Toast.makeText(WalletPayment2.appContext, R.string.errorconnect, Toast.LENGTH_LONG).show();
                WalletPayment2.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception exception){}
    }
};
