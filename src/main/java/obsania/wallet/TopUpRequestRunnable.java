/*
 * Builds the OCJCK top-up request on the WalletTopUp screen and starts TopUpTask2. After 500 ms,
 * if the screen's apiService is still null, it reports a connection error and closes the progress
 * dialog.
 */
package obsania.wallet;

import android.util.Log;

class TopUpRequestRunnable implements Runnable{
    final ShowProgressClickListener host;
    TopUpRequestRunnable(ShowProgressClickListener host) {
        this.host=host;
    }
    @Override
    public void run() {
        try
        {
            this.host.topUp.request = "";
                // The fields are phone, pass and pincode from preferences, the amount text as
                // typed, pan, expDate and a fixed 7. They are joined by $|$ and ended with ##, and
                // TopUpTask2 picks the request up from topUp.request.
                this.host.topUp.request ="OCJCK"+WalletTopUp.prefs.getString("phone","")+"$|$"+WalletTopUp.prefs.getString("pass","")+"$|$"+WalletTopUp.prefs.getString("pincode","")+
                        "$|$"+this.host.topUp.amountEdit.getText()+"$|$"+this.host.topUp.pan+"$|$"+this.host.topUp.expDate+"$|$7##";
            new TopUpTask2(this.host.topUp).execute(new String[]{""});


            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.host.topUp.apiService==null)
            {
                this.host.topUp.helper.showError(this.host.topUp.getResources().getString(R.string.errorconnect),"", this.host.topUp.activity);
                this.host.topUp.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception exception){Log.e("Error ",exception.toString());}
    }
};
