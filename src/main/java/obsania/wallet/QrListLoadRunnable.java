package obsania.wallet;

import android.util.Log;

class QrListLoadRunnable implements Runnable {
    final WalletQRList list;

    QrListLoadRunnable(WalletQRList walletQRList) {
        list = walletQRList;
    }

    @Override
    public void run() {
        try {
            list.pendingValue = "OCQRL" + list.prefs.getString("phone", "") + "##";
            new QrListTask(list).execute("");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (list.listHelper == null) {
                list.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("Error ", e.toString());
        }
    }
}
