/*
 * Prepares a card request. It adds ExtID and a fixed Amount of "100" to the shared request JSON
 * and builds the static WalletInCards.requestData from stored credentials. It then starts
 * CardRequestTask and, after 500 ms, shows a connection message if WalletInCards.connectionTask is
 * still null.
 */
package obsania.wallet;

class CardRequestRunnable implements Runnable {
    final DialogChoiceListener owner;

    CardRequestRunnable(DialogChoiceListener dialogChoiceListener) {
        this.owner = dialogChoiceListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            WalletInCards.requestData = "";
            // ExtID is timeSecondsText, which is also sent as the fourth "$|$" field of the
            // request string.
            this.owner.owner.cards.requestJson.put("ExtID", this.owner.owner.cards.timeSecondsText);
            this.owner.owner.cards.requestJson.put("Amount", "100");
            // The fields are prefix plus phone, then password, PIN, ExtID and the JSON text,
            // joined by "$|$" and ended by "##".
            WalletInCards.requestData = "OCTKB" + WalletInCards.prefs.getString("phone", "") + "$|$" + WalletInCards.prefs.getString("pass", "") + "$|$" + WalletInCards.prefs.getString("pincode", "") + "$|$" + this.owner.owner.cards.timeSecondsText + "$|$" + this.owner.owner.cards.requestJson.toString() + "##";
            new CardRequestTask(this.owner.owner.cards).execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A null connectionTask after the pause counts as no connection: a message shows and
            // the progress dialog is dismissed.
            if (WalletInCards.connectionTask == null) {
                WalletInCards.messageHelper.showMessage("Проверьте подключение Интернет и повторите заново!", "", this.owner.owner.cards.activity);
                WalletInCards.progressDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception unused) {
        }
    }
}
