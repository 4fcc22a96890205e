/*
 * Builds a card request from stored credentials plus the given card number and name, saves it in
 * cards.sessionState, and starts a ServerResponseTask on the MyCards screen. After 500 ms, a card
 * adapter that is still null counts as a connection failure. In that case an error is shown, the
 * dialog is dismissed and the thread sleeps two more seconds. Exceptions are only logged.
 */
package obsania.wallet;

import android.util.Log;

class CardsRequest implements Runnable {

    final MyCards cards;
    final String cardNumber;
    final String cardName;
    CardsRequest(MyCards myCards, String cardNumber, String cardName) {
        super();
        this.cards = myCards;
        this.cardNumber = cardNumber;
        this.cardName = cardName;
    }

    @Override
	public void run() {
		try {
			cards.sessionState = "";
            cards.sessionState = "OCNIK" + cards.prefs.getString("phone", "")
					+ "$|$" + cards.prefs.getString("pass", "")
					+ "$|$" + cards.prefs.getString("pincode", "")
					+ "$|$" + cardNumber
					+ "$|$" + cardName
					+ "##";
            new ServerResponseTask(cards).execute("");
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            if (cards.cardAdapter == null) {
                cards.messageHelper.showError(cards.getResources().getString(R.string.errorconnect), "", cards.activity);
                cards.progressDialog.dismiss();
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
