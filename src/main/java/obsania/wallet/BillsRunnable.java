/*
 * Builds a bills request from the stored login preferences, puts it in the shared bills.searchText
 * field and starts a BillsTask on the same bills object. After half a second it checks
 * bills.listHelper, and if that is still null it shows a connection error and closes the progress
 * dialog. searchText is assigned before the task is created.
 */
package obsania.wallet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

class BillsRunnable implements Runnable {

    final WalletTabBills bills;

    BillsRunnable(WalletTabBills walletTabBills) {
        this.bills = walletTabBills;
    }

    @Override
    public void run() {
        try {
            bills.searchText = "";
            // Fields are joined by "$|$" and closed by "##", with the phone appearing twice; phone
            // "5", pass "a" and pincode "1" give "OCOBL5$|$a$|$1$|$5##".
            StringBuilder sb = new StringBuilder();
            sb.append("OCOBL");
            sb.append(bills.preferences.getString("phone", ""));
            sb.append("$|$");
            sb.append(bills.preferences.getString("pass", ""));
            sb.append("$|$");
            sb.append(bills.preferences.getString("pincode", ""));
            sb.append("$|$");
            sb.append(bills.preferences.getString("phone", ""));
            sb.append("##");
            bills.searchText = sb.toString();
            new BillsTask(bills).execute("");
            try {
                // This is a fixed 500 ms grace period: if listHelper is still null after it, the
                // run counts as a failed connection, even if the task is only slow.
                Thread.sleep(500L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            if (bills.listHelper == null) {
                // The toast and the dialog dismissal touch UI objects, so they are posted to the
                // main looper instead of running on this worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(bills.hostActivity, R.string.errorconnect, Toast.LENGTH_LONG).show();
                        bills.progressDialog.dismiss();
                    }
                });
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing preferences object or dialog, ends the run with
            // only a log line.
            Log.e("Error ", e.toString());
        }
    }
}
