/*
 * Builds a payment request from the stored phone, password and PIN, the card's fields and the pan
 * chosen in the spinner. It stores the request in the card's tempQ field and starts an
 * ExpressCardTask. Half a second later it checks the card's apiClient and shows a connection error
 * if it is still null.
 */
package obsania.wallet;

import android.util.Log;

class CardSendRunnable implements Runnable {
    final ExpressCard card;

    CardSendRunnable(ExpressCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        try {
            // Reset first, so the append below starts from an empty request rather than a previous
            // one.
            this.card.tempQ = "";
            // Fields are separated by "$|$" and the request ends with "##". tempS appears twice.
            // The pan of the card chosen in the spinner pays, so pans must not be empty.
            this.card.tempQ = new StringBuilder().append(this.card.tempQ).append("OCPAY").append(this.card.preferences.getString("phone", "")).append("$|$").append(this.card.preferences.getString("pass", "")).append("$|$").append(this.card.preferences.getString("pincode", "")).append("$|$").append(this.card.tempS).append("$|$").append(this.card.preferences.getString("phone", "")).append("$|$1$|$").append(this.card.pans.get(this.card.accountSpinner.getSelectedItemPosition()).toString()).append("$|$").append("132$|$").append(this.card.dateString).append(this.card.tempS).append("##").toString();
            new ExpressCardTask(this.card).execute(new String[] {""});
            try {
                // This wait sets how long the task has before apiClient is checked; a null
                // apiClient after it is treated as a failed connection.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.card.apiClient == null) {
                this.card.sessionStore.showMessage(this.card.getResources().getString(R.string.errorconnect), "", this.card);
                this.card.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Any exception is only logged, so neither the message nor the dismissal above runs.
            // One example is the out-of-range index -1 when the spinner has no selection.
            Log.e("Error ", ex.toString());
        }
    }
}
