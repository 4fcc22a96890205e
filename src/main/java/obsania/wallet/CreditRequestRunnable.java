/*
 * Sends a credit request. It builds WalletInCards.requestData from stored credentials and the text
 * in the view's credit_edit field, then starts CardsInTask. After 500 ms it shows an error toast
 * and dismisses the progress dialog if no connection task is set.
 */
package obsania.wallet;

import android.widget.EditText;
import android.widget.Toast;

class CreditRequestRunnable implements Runnable {
    final CreditSubmitListener owner;

    CreditRequestRunnable(CreditSubmitListener creditSubmitListener) {
        this.owner = creditSubmitListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            WalletInCards.requestData = "";
            // The contents of credit_edit are appended as they are, as the fourth field, just
            // before the "##" end mark.
            WalletInCards.requestData = "OCCRE" + WalletInCards.prefs.getString("phone", "") + "$|$" + WalletInCards.prefs.getString("pass", "") + "$|$" + WalletInCards.prefs.getString("pincode", "") + "$|$" + ((EditText) this.owner.view.findViewById(R.id.credit_edit)).getText() + "##";
            new CardsInTask().execute("");
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (WalletInCards.connectionTask == null) {
                String str = WalletInCards.timeStamp;
                // The toast takes its context from WalletInCards.progressDialog, so that dialog
                // must exist before this line runs.
                Toast.makeText(WalletInCards.progressDialog.getContext(), R.string.errorconnect, Toast.LENGTH_LONG).show();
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
