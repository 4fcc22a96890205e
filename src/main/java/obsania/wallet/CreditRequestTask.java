/*
 * Builds an OCCRE request from the stored phone, pass and pincode plus the credit_edit text, and
 * stores it in the static WalletPayment2.requestData. It then starts a WalletPayment2SendTask.
 * After half a second, a still-null WalletPayment2.response counts as a connection failure.
 */
package obsania.wallet;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

class CreditRequestTask implements Runnable {

    final CreditSubmitClickListener listener;

    CreditRequestTask(CreditSubmitClickListener parent) {
        listener = parent;
    }

    @Override
    public void run() {
        try {
            WalletPayment2.requestData = "";

            SharedPreferences prefs = WalletPayment2.prefs;
            // Fields are joined by $|$ and closed by ##; e.g. phone 900, pass p, pincode 1 and
            // amount 50 give OCCRE900$|$p$|$1$|$50##.
            WalletPayment2.requestData =
                "OCCRE"
                + prefs.getString("phone", "") + "$|$"
                + prefs.getString("pass", "") + "$|$"
                + prefs.getString("pincode", "") + "$|$"
                + ((EditText) listener.view.findViewById(R.id.credit_edit)).getText()
                + "##";

            new WalletPayment2SendTask().execute(new String[] { "" });

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (WalletPayment2.response == null) {
                // The toast and the dismissal are posted to the main looper because this
                // runnable's thread is not assumed to be the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WalletPayment2.appContext, R.string.errorconnect, Toast.LENGTH_LONG).show();
                        WalletPayment2.progressDialog.dismiss();
                    }
                });
                try {
                    // The extra two-second sleep holds only this worker thread after the error is
                    // posted.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }
}
