package obsania.wallet;

import android.widget.Toast;

/** Sends the credit option picked in CreditCardsSheet (OCCRB with its id); CardsInTask shows the answer. */
class InCardsRequestTask implements Runnable {
    final ProgressClickListener owner;

    InCardsRequestTask(ProgressClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            WalletInCards.requestData = "OCCRB" + WalletInCards.prefs.getString("phone", "") + "$|$" + WalletInCards.prefs.getString("pass", "") + "$|$" + WalletInCards.prefs.getString("pincode", "") + "$|$" + owner.parent.extractTag("id", owner.items[owner.index], "") + "##";
            new CardsInTask().execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (WalletInCards.connectionTask == null) {
                Toast.makeText(WalletInCards.progressDialog.getContext(), R.string.errorconnect, Toast.LENGTH_LONG).show();
                WalletInCards.progressDialog.dismiss();
            }
        } catch (Exception unused) {
        }
    }
}
