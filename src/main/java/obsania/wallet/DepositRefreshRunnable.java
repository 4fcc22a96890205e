/*
 * Restarts loading the deposit list for the holder's WalletDepositList. It sets phoneValue to
 * "OCDEP" plus the saved phone plus "##", so phone 123 gives "OCDEP123##", and starts a
 * DepositListTask. After a 500 ms pause, a still-null dataHelper is treated as a connection
 * failure.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class DepositRefreshRunnable implements Runnable {
    final DepositListRefreshListener holder;

    DepositRefreshRunnable(DepositListRefreshListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            WalletDepositList list = holder.list;
            list.phoneValue = "";
            list.phoneValue = "OCDEP" + list.prefs.getString("phone", "") + "##";
            DepositListTask task = new DepositListTask(list);
            String[] args = {""};
            task.execute(args);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (list.dataHelper == null) {
                Toast.makeText(list, R.string.errorconnect, Toast.LENGTH_LONG).show();
                list.progressDialog.dismiss();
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
