package obsania.wallet;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class PayRequestRunnable3 implements Runnable {
    final QRListAdapter owner;
    final String ticket;
    final String amount;

    PayRequestRunnable3(
            QRListAdapter adapter,
            String ticket,
            String amount
    ) {
        this.owner = adapter;
        this.ticket = ticket;
        this.amount = amount;
    }

    public void run() {
        try {
            owner.list.pendingValue = "";
            Log.e("Error rrrr c", "");
            Calendar instance = Calendar.getInstance();
            String timestamp = (new SimpleDateFormat("yyMMddHHmmss")).format(instance.getTime());
            Log.e("Error rrrr v ", timestamp);
            owner.list.pendingValue = "OCPAY" + owner.list.prefs.getString("phone", "") + "$|$" + owner.list.prefs.getString("pass", "") + "$|$" + owner.list.prefs.getString("pincode", "") + "$|$" + ticket + "$|$$|$" + amount + "$|$" + owner.list.cardNumbers.get(0).toString() + "$|$CT09$|$" + timestamp + "##";
            new QrListTask(owner.list).execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (owner.list.listHelper == null) {
                owner.list.utilHelper.showMessage(owner.list.getResources().getString(R.string.errorconnect), "", owner.list);
                owner.list.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception ex) {
            Log.e("Error rrrr", ex.toString());
        }
    }
}
