/*
 * Builds the fragment's pendingText from the saved phone, pass and pincode preferences plus the
 * card number, joined by "$|$" and ended with "##", then starts a BillsXmlTask for the fragment.
 * Half a second later, if the fragment still has no connection, it shows an error toast, dismisses
 * the progress dialog and sleeps two more seconds. Any exception is only logged.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class ConnectRunnable2 implements Runnable {
    private final ExtractTabFragment owner;

    ConnectRunnable2(ExtractTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.pendingText = "";
            owner.pendingText = "OCVPS" + owner.preferences.getString("phone", "") + "$|$" + owner.preferences.getString("pass", "") + "$|$" + owner.preferences.getString("pincode", "") + "$|$" + owner.cardNumber + "##";
            new BillsXmlTask(owner).execute(new String[]{""});
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }

            if (owner.connection == null) {
                Toast.makeText(owner.getContext(), R.string.errorconnect, Toast.LENGTH_LONG).show();
                owner.progressDialog.dismiss();
                try { Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }
            }
        } catch (Exception e) {
            Log.e("Error ", e.toString());
        }
    }
}
