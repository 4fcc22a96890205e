/*
 * Worker-thread job that wraps the stored phone in a fixed prefix and "##" and puts the result in
 * holder.owner.phoneValue; for example, phone "5" gives "OCVPS5##". It then starts an ExtractTask
 * on that owner. If owner.dataHelper is still null half a second later, it shows the connection
 * error and closes the progress dialog.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class ExtractRunnable implements Runnable {

    final ExtractRefreshListener holder;

    ExtractRunnable(ExtractRefreshListener extractRefreshListener) {
        this.holder = extractRefreshListener;
    }

    @Override
    public void run() {
        try {
            holder.owner.phoneValue = "";
            StringBuilder sb = new StringBuilder();
            sb.append("OCVPS");
            sb.append(holder.owner.prefs.getString("phone", ""));
            sb.append("##");
            holder.owner.phoneValue = sb.toString();
            new ExtractTask(holder.owner).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            // A null dataHelper after the 500 ms wait is taken as a failed connection.
            if (holder.owner.dataHelper == null) {
                Toast.makeText(holder.owner, R.string.errorconnect, Toast.LENGTH_LONG).show();
                holder.owner.progressDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception stops the job with only a log entry.
            Log.e("Error ", e.toString());
        }
    }
}
