/*
 * Builds a bill-list request from the stored phone, password and PIN and starts a BillsTask with
 * it. After a short pause it reports a connection error if the bills screen has no list helper
 * yet.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class BillsRequestRunnable implements Runnable {
    final BillsTask owner;

    BillsRequestRunnable(BillsTask billsTask) {
        this.owner = billsTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.owner.bills.searchText = "";
            // The request is a fixed prefix, then phone, password, PIN and phone again, separated
            // by "$|$" and ended by "##". A missing preference becomes an empty field.
            this.owner.bills.searchText = "OCOBL" + this.owner.bills.preferences.getString("phone", "") + "$|$" + this.owner.bills.preferences.getString("pass", "") + "$|$" + this.owner.bills.preferences.getString("pincode", "") + "$|$" + this.owner.bills.preferences.getString("phone", "") + "##";
            new BillsTask(this.owner.bills).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked once, 500 ms after the task starts. A null listHelper at that moment is
            // treated as a failed connection: an error toast shows and the progress dialog closes.
            if (this.owner.bills.listHelper == null) {
                Toast.makeText(this.owner.bills.hostActivity, R.string.errorconnect, Toast.LENGTH_LONG).show();
                this.owner.bills.progressDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            // Any exception, including one thrown by the toast or the dialog, is only logged.
            Log.e("Error ", e3.toString());
        }
    }
}
