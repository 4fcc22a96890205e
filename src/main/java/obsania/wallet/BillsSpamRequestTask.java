package obsania.wallet;

import android.util.Log;

/**
 * Takes a sender off the spam list (OCDBL with the sender's phone); the reply is the spam list
 * again.
 */
class BillsSpamRequestTask implements Runnable {
    final WalletTabBillsSpam spam;
    final String sender;

    BillsSpamRequestTask(WalletTabBillsSpam spam, String sender) {
        this.spam = spam;
        this.sender = sender;
    }

    @Override
    public void run() {
        try {
            spam.text = "OCDBL" + spam.prefs.getString("phone", "") + "$|$" + spam.prefs.getString("pass", "") + "$|$" + spam.prefs.getString("pincode", "") + "$|$" + sender + "##";
            new BillsRequestTask(spam).execute("");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (spam.billsAdapter == null) {
                spam.loader.showError(spam.getResources().getString(R.string.errorconnect), "", spam.activity);
                spam.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("Error ", e.toString());
        }
    }
}
