/*
 * Sets credit.lastTitle to an OCTKS request built from the stored phone, pass, pincode and ExtId,
 * then starts a CreditAsyncTask. After half a second, a still-null static
 * WalletCredit.pendingCallback counts as a connection error. The error is reported through
 * helper.f and the progress dialog is dismissed. Any exception is logged.
 */
package obsania.wallet;

import android.util.Log;

class WalletCreditRequestTask implements Runnable {

    final CreditButtonListener host;

    WalletCreditRequestTask(CreditButtonListener parent) {
        host = parent;
    }

    @Override
    public void run() {
        try {
            // Form the transaction session data
            host.credit.lastTitle =
                "OCTKS"
                + host.credit.prefs.getString("phone", "") + "$|$"
                + host.credit.prefs.getString("pass", "") + "$|$"
                + host.credit.prefs.getString("pincode", "") + "$|$"
                + host.credit.prefs.getString("ExtId", "")
                + "##";

            // execute returns at once, so the fixed 500 ms sleep is all the time the request gets
            // before the null check.
            new CreditAsyncTask(host.credit).execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (WalletCredit.pendingCallback == null) {
                // No response received yet: connection error
                host.credit.helper.f("Проверьте подключение Интернет и повторите заново!", "", host.credit.activity);
                host.credit.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            Log.e("Error ", e.toString());
        }
    }
}
