/*
 * Builds the OCADD add-card request from the stored phone, pass and pincode and the card fields on
 * AddCard, then starts AddCardTask2. The null check on card.apiClient runs once, 500 ms later; if
 * it is still null, the errorconnect message shows, the progress dialog is dismissed and run
 * pauses 2 s more. Any exception is only logged.
 */
package obsania.wallet;

import android.util.Log;

class AddCardTask implements Runnable {
    final AddCard card;

    AddCardTask(final AddCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        try {
            // requestData is cleared first, so an exception while reading preferences leaves it
            // empty instead of holding an older request.
            this.card.requestData = "";
            // Seven "$|$"-separated fields ending in "##": credentials, then number, expiry,
            // holder and CVV2 of the card. Field order is fixed.
            this.card.requestData = "OCADD" + this.card.preferences.getString("phone", "") + "$|$" + this.card.preferences.getString("pass", "") + "$|$" + this.card.preferences.getString("pincode", "") + "$|$" + this.card.cardnomer + "$|$" + this.card.expdate + "$|$" + this.card.cardholder + "$|$" + this.card.cvv2 + "##";
            new AddCardTask2(this.card).execute(new String[]{""});
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.card.apiClient == null) {
                this.card.sessionStore.showError(this.card.getResources().getString(R.string.errorconnect), "", this.card);
                this.card.progressDialog.dismiss();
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
