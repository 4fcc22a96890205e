package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class WalletBillsSpamRunnable implements Runnable {
    final WalletTabBillsSpam spam;

    WalletBillsSpamRunnable(WalletTabBillsSpam wallettabbillsspam) {
        spam = wallettabbillsspam;
    }

    public void run() {
        try {
            spam.text = "";
            spam.text = (new StringBuilder()).append("OCSBL").append(spam.prefs.getString("phone", "")).append("$|$").append(spam.prefs.getString("pass", "")).append("$|$").append(spam.prefs.getString("pincode", "")).append("$|$").append(spam.prefs.getString("phone", "")).append("##").toString();
            (new BillsRequestTask(spam)).execute(new String[]{
                ""
            });
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (spam.billsAdapter == null) {
                Toast.makeText(spam.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
                spam.progressDialog.dismiss();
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
