/*
 * Builds the OCPRM request from the stored phone, pass and pincode plus the phone given to the
 * constructor, saves it in home.pendingMessage and starts MenuHomeConnectTask. If home.connection
 * is still null 500 ms later, home.helper shows errorconnect, the progress dialog is dismissed and
 * run pauses 2 s more. Exceptions are only logged.
 */
package obsania.wallet;

import android.util.Log;

class MenuHomeRequestTask implements Runnable {
    final MenuHome home;
    final String phone;

    MenuHomeRequestTask(final MenuHome home, final String phone) {
        this.home = home;
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            this.home.pendingMessage = "OCPRM" + this.home.prefs.getString("phone", "") + "$|$" + this.home.prefs.getString("pass", "") + "$|$" + this.home.prefs.getString("pincode", "") + "$|$" + phone + "##";
            new MenuHomeConnectTask(this.home).execute(new String[]{""});
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.home.connection == null) {
                this.home.helper.showError(this.home.getResources().getString(R.string.errorconnect), "", this.home.activity);
                this.home.progressDialog.dismiss();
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
