/*
 * Worker-thread job for the income bills list. It builds a request from the stored phone, pass and
 * pincode and stores it in holder.income.query. It then starts a new BillsIncomeTask on the same
 * income object. After 500 ms, if holder.income.listHelper is still null, it shows a connection
 * error and dismisses the progress dialog.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class IncomeRunnable implements Runnable {

    final BillsIncomeTask holder;

    IncomeRunnable(BillsIncomeTask billsIncomeTask) {
        this.holder = billsIncomeTask;
    }

    @Override
    public void run() {
        try {
            holder.income.query = "";
            // Same layout as the other bill requests: fields joined by "$|$", phone repeated at
            // the end, closed by "##". Phone "5", pass "a" and pincode "1" give
            // "OCIBL5$|$a$|$1$|$5##".
            StringBuilder sb = new StringBuilder();
            sb.append("OCIBL");
            sb.append(holder.income.preferences.getString("phone", ""));
            sb.append("$|$");
            sb.append(holder.income.preferences.getString("pass", ""));
            sb.append("$|$");
            sb.append(holder.income.preferences.getString("pincode", ""));
            sb.append("$|$");
            sb.append(holder.income.preferences.getString("phone", ""));
            sb.append("##");
            // The query is assigned before the task is created, so the task sees the finished
            // string.
            holder.income.query = sb.toString();
            new BillsIncomeTask(holder.income).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            // A listHelper that is still null after the wait counts as a failed connection.
            if (holder.income.listHelper == null) {
                Toast.makeText(holder.income.hostActivity, R.string.errorconnect, Toast.LENGTH_LONG).show();
                holder.income.progressDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception ends the job with only a log line.
            Log.e("Error ", e.toString());
        }
    }
}
