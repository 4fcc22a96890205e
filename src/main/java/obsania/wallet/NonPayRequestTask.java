/*
 * Builds the OCNBL request from the stored phone, pass and pincode, then the stored phone again as
 * the last field, saves it in activity.query and starts NonPayLoadTask. If activity.listHelper is
 * still null 500 ms later, a long Toast shows errorconnect on hostActivity and the progress dialog
 * is dismissed. Exceptions are only logged.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class NonPayRequestTask implements Runnable {
    final WalletTabBillsNonPay activity;

    NonPayRequestTask(final WalletTabBillsNonPay activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.query = "";
            this.activity.query = "OCNBL" + this.activity.preferences.getString("phone", "") + "$|$" + this.activity.preferences.getString("pass", "") + "$|$" + this.activity.preferences.getString("pincode", "") + "$|$" + this.activity.preferences.getString("phone", "") + "##";
            new NonPayLoadTask(this.activity).execute(new String[]{""});
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.activity.listHelper == null) {
                Toast.makeText(this.activity.hostActivity, R.string.errorconnect, Toast.LENGTH_LONG).show();
                this.activity.progressDialog.dismiss();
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
