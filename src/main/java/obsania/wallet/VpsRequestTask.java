/*
 * Builds the OCVPS request from the stored phone, pass and pincode plus refreshOwner.cardNumber,
 * saves it in refreshOwner.pendingText and starts BillsXmlTask. If refreshOwner.connection is
 * still null 500 ms later, a long Toast shows errorconnect on the owner's activity and the
 * progress dialog is dismissed. Exceptions are only logged.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class VpsRequestTask implements Runnable {
    final SwipeRefreshHandler parent;

    VpsRequestTask(final SwipeRefreshHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            // Clearing pendingText first means an exception while building the request leaves it
            // empty rather than holding the previous request.
            this.parent.refreshOwner.pendingText = "";
            this.parent.refreshOwner.pendingText = "OCVPS" + this.parent.refreshOwner.preferences.getString("phone", "") + "$|$" + this.parent.refreshOwner.preferences.getString("pass", "") + "$|$" + this.parent.refreshOwner.preferences.getString("pincode", "") + "$|$" + this.parent.refreshOwner.cardNumber + "##";
            new BillsXmlTask(this.parent.refreshOwner).execute(new String[]{""});
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.parent.refreshOwner.connection == null) {
                Toast.makeText(this.parent.refreshOwner.getActivity(), R.string.errorconnect, Toast.LENGTH_LONG).show();
                this.parent.refreshOwner.progressDialog.dismiss();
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
