package obsania.wallet;

import android.util.Log;

class WalletDepositListLoadRunnable implements Runnable
{
    final WalletDepositList list;
    
    WalletDepositListLoadRunnable(final WalletDepositList list) {
        this.list = list;
    }
    
    @Override
    public void run() {
        try {
            this.list.phoneValue = "";
            this.list.phoneValue = "OCDEP" + this.list.prefs.getString("phone", "") + "##";
            new DepositListTask(this.list).execute(new String[] { "" });
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            if (this.list.dataHelper == null) {
                this.list.walletHelper.f(this.list.getResources().getString(R.string.errorconnect), "", this.list);
                this.list.progressDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                }
                catch (InterruptedException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        catch (Exception ex3) {
            Log.e("Error ", ex3.toString());
        }
    }
}
