/*
 * Builds the OCFNB request: the stored credentials, the device ANDROID_ID, app and database
 * versions, push token, a fixed "A" field and the static latitude and longitude. It then starts
 * ServerResponseTask. If cards.cardAdapter is still null 500 ms later, it calls MyCards.loadCards,
 * sets a FinanceRowAdapter on cardList and shows errorconnect.
 */
package obsania.wallet;

import android.provider.Settings;
import android.util.Log;

class MyCardsRequestTask implements Runnable {
    final MyCards cards;

    MyCardsRequestTask(final MyCards cards) {
        this.cards = cards;
    }

    @Override
    public void run() {
        try {
            this.cards.sessionState = "";
            // Ten "$|$"-separated fields in fixed order, ending with "##"; any null reference
            // among them is written as the text "null".
            this.cards.sessionState = "OCFNB" + this.cards.prefs.getString("phone", "") + "$|$" + this.cards.prefs.getString("pass", "") + "$|$" + this.cards.prefs.getString("pincode", "") + "$|$" + Settings.System.getString(this.cards.getContentResolver(), "android_id") + "$|$" + this.cards.appVersion + "$|$" + MyCards.dbVersion + "$|$" + this.cards.pushToken + "$|$" + "A" + "$|$" + MyCards.latitude + "$|$" + MyCards.longitude + "##";
            new ServerResponseTask(this.cards).execute(new String[]{""});
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.cards.cardAdapter == null) {
                // Without a server adapter, the list still gets a FinanceRowAdapter after
                // loadCards, before the error shows.
                MyCards.loadCards(this.cards, this.cards.phone);
                this.cards.cardList.setAdapter(new FinanceRowAdapter(this.cards, this.cards.getApplicationContext()));
                this.cards.messageHelper.showError(this.cards.getResources().getString(R.string.errorconnect), "", this.cards.activity);
                this.cards.progressDialog.dismiss();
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
