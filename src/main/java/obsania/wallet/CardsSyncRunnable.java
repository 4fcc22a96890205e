package obsania.wallet;

import android.util.Log;

/** Asks the bank for the balance of one card (OCBCR with the stored credentials and the PAN); ServerResponseTask shows it. */
class CardsSyncRunnable implements Runnable {
    final MyCards cards;
    final String pan;

    CardsSyncRunnable(MyCards cards, String pan) {
        this.cards = cards;
        this.pan = pan;
    }

    @Override
    public void run() {
        try {
            cards.sessionState = "OCBCR" + cards.prefs.getString("phone", "") + "$|$" + cards.prefs.getString("pass", "") + "$|$" + cards.prefs.getString("pincode", "") + "$|$" + pan + "##";
            new ServerResponseTask(cards).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (cards.cardAdapter == null) {
                cards.messageHelper.showError(cards.getResources().getString(R.string.errorconnect), "", cards.activity);
                cards.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("Error ", e.toString());
        }
    }
}
