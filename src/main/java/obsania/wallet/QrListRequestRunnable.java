/*
 * Refreshes the QR list in the background. It builds a request from the stored phone number into
 * the list's pendingValue and starts QrListTask. After waiting half a second, if listHelper is
 * still null, it shows a connection-error toast and dismisses the progress dialog.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class QrListRequestRunnable implements Runnable {
	final WalletQRListRefreshListener qrList;
  QrListRequestRunnable(WalletQRListRefreshListener qrList) {
	super();
	this.qrList =qrList;
  }

    @Override
    public void run() {
      try {
        qrList.list.pendingValue = "";
        String phone = qrList.list.prefs.getString(
            "phone", "");
        // A stored phone 12345 gives OCQRL12345##; with no stored phone the default "" yields
        // OCQRL##.
        qrList.list.pendingValue = "OCQRL" + phone + "##";
        new QrListTask(qrList.list).execute("");
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // A null listHelper after the pause is taken as a failed connection.
        if (qrList.list.listHelper == null) {
          Toast.makeText(qrList.list,
              R.string.errorconnect, Toast.LENGTH_LONG)
              .show();
          qrList.list.progressDialog.dismiss();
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
