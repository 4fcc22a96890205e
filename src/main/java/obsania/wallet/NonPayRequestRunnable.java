/*
 * Builds the request for the non-pay bills tab and starts NonPayLoadTask. The task is given only
 * the owner, so the request travels through owner.query, which must be set before execute. Half a
 * second later, if the tab's listHelper is still null, it shows the connection error and closes
 * the progress dialog.
 */
package obsania.wallet;

import android.util.Log;

class NonPayRequestRunnable implements Runnable {
    final WalletTabBillsNonPay owner;
    final Boolean flag;
    final String extra;
    NonPayRequestRunnable(WalletTabBillsNonPay owner, Boolean flag, String extra) {
        this.owner=owner;
        this.flag=flag;
        this.extra=extra;
    }
    @Override
    public void run() {
        try
        {
            owner.query = "";
            // flag picks the command prefix OCFBL or OCDBL. The rest is phone, pass and pincode
            // from preferences plus extra, joined by $|$ and ended with ##.
            if (flag)
                owner.query ="OCFBL"+owner.preferences.getString("phone","")+"$|$"+owner.preferences.getString("pass","")+"$|$"+owner.preferences.getString("pincode","")+"$|$"+extra+"##";
            else
                owner.query ="OCDBL"+owner.preferences.getString("phone","")+"$|$"+owner.preferences.getString("pass","")+"$|$"+owner.preferences.getString("pincode","")+"$|$"+extra+"##";

            new NonPayLoadTask(owner).execute("");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A listHelper still null after the 500 ms wait is treated as a failed connection.
            if (owner.listHelper==null)
            {
                owner.helper.showError(owner.getResources().getString(R.string.errorconnect),"", owner.hostActivity);
                owner.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception exception){
            Log.e("Error rrrr",exception.toString());}
    }
};
