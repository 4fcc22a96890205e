/*
 * Requests QR details. It builds a request string from the saved id and starts a QrDetailTask with
 * it. After 500 ms, if listHelper is still null, it shows a connection-error toast, dismisses the
 * progress dialog and pauses 2 seconds. Any exception is only logged.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class QRDetailRequestRunnable implements Runnable {
    final WalletQRdetail activity;

    QRDetailRequestRunnable(WalletQRdetail wallet) {
        activity = wallet;
    }

    public void run() {
        try {
            activity.pendingValue = "";
            // The saved "id" preference is wrapped between the "OCQRD" prefix and the "##" end
            // marker; an id of "7" gives "OCQRD7##".
            activity.pendingValue = "OCQRD"
                    + activity.prefs.getString("id", "")
                    + "##";
            new QrDetailTask(activity).execute(new String[]{""});

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (activity.listHelper == null) {
                Toast.makeText(activity,
                        R.string.errorconnect, Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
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
