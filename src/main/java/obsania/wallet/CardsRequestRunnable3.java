/*
 * Sends a request built from the stored phone, password and PIN plus payStr through a
 * ServerResponseTask, passing it in myCards.sessionState. After half a second it reports a
 * connection error if no card adapter has been set.
 */
package obsania.wallet;

import android.util.Log;

class CardsRequestRunnable3 implements Runnable {
    final MyCards myCards;
    final String payStr;

    CardsRequestRunnable3(MyCards myCards, String payStr) {
        this.myCards = myCards;
        this.payStr = payStr;
    }

    @Override
    public void run() {
        try {
            this.myCards.sessionState = "";
            // Fields are joined with "$|$" and the request ends with "##"; payStr is appended
            // unchanged as the last field.
            this.myCards.sessionState = new StringBuilder().append(this.myCards.sessionState).append("OCMCR").append(this.myCards.prefs.getString("phone", "")).append("$|$").append(this.myCards.prefs.getString("pass", "")).append("$|$").append(this.myCards.prefs.getString("pincode", "")).append("$|$").append(payStr).append("##").toString();
            new ServerResponseTask(this.myCards).execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A cardAdapter still null after the wait counts as a failed connection, so the error
            // is shown and the progress dialog is closed.
            if (this.myCards.cardAdapter == null) {
                this.myCards.messageHelper.showMessage(this.myCards.getResources().getString(R.string.errorconnect), "", this.myCards.activity);
                this.myCards.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Any exception here is only logged.
            Log.e("Error ", ex.toString());
        }
    }
}
