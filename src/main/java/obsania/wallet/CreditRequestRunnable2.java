/*
 * Builds a credit request from the saved credentials and the text of the credit_edit field, then
 * sends it with PaymentStatusTask through WalletPayment's static state. If no server connection
 * exists half a second later, it reports a connection error.
 */
package obsania.wallet;

import android.widget.EditText;
import android.widget.Toast;

class CreditRequestRunnable2 implements Runnable{

    final CreditEditClickListener host;

    CreditRequestRunnable2(CreditEditClickListener host){
        super();

        this.host = host;

    }

    public void run() {
        try {

            WalletPayment.requestData = "";

            // Fields are joined by "$|$" and closed by "##"; a missing preference becomes an empty
            // string.
            WalletPayment.requestData = "OCCRE"+ WalletPayment.prefs.getString("phone","")+"$|$"+ WalletPayment.prefs.getString("pass","")+"$|$"+ WalletPayment.prefs.getString("pincode","")+"$|$"+((EditText)host.view.findViewById(R.id.credit_edit)).getText()+"##";


            PaymentStatusTask statustask = new PaymentStatusTask();


            statustask.execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A null serverConnection after the pause counts as failure: an error toast is shown
            // and the progress dialog is closed.
            if(WalletPayment.serverConnection == null)
            {
                Toast.makeText(WalletPayment.appContext, R.string.errorconnect,Toast.LENGTH_LONG).show();
                WalletPayment.progressDialog.dismiss();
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
