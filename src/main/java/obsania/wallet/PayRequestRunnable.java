/*
 * Builds the top-up request from saved preferences, the typed amount and the transaction date,
 * then starts TopUpTask2 to send it. After a short wait it reports a connection error if the
 * activity still has no service object. It blocks the calling thread with sleeps.
 */
package obsania.wallet;

import android.util.Log;

class PayRequestRunnable implements Runnable {
final PinDialogClickListener holder;
PayRequestRunnable(PinDialogClickListener listenerRef) {
    holder=listenerRef;
}

@Override
public void run() {
     try {
                    holder.holder.activity.request = "";
                    // Fields are joined with "$|$" and the request ends with "##". The phone
                    // preference appears twice, and an empty field follows the second one. Any
                    // missing preference becomes an empty string.
                    holder.holder.activity.request = "OCPAY"
                            + holder.holder.activity.prefs.getString("phone", "")
                            + "$|$" + holder.holder.activity.prefs.getString("pass", "")
                            + "$|$" + holder.holder.activity.prefs.getString("pincode", "")
                            + "$|$" + holder.holder.activity.prefs.getString("phone", "") + "$|$$" + "|$"
                            + holder.input.getText().toString() + "$|$VISA, Master Card, MIR$|$"
                            + "124$|$"
                            + holder.holder.activity.transactionDate+"##";
                    new TopUpTask2(holder.holder.activity).execute(new String[]{""});
             // Waits half a second before checking whether the service was set; the task may still
             // be running at that point.
             try { //Wait answer from server
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // With no service after the wait, it shows the connection error, hides the progress
            // dialog and then pauses two more seconds.
            if (holder.holder.activity.apiService == null) {
            holder.holder.activity.helper.showError(holder.holder.activity.getResources().getString(R.string.errorconnect), "",holder.holder.activity.activity);
            holder.holder.activity.progressDialog.dismiss();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        }catch(Exception ex){
            // Any failure while building or starting the request is only logged.
            Log.e("Error ",""+ex.toString());
        }
}

}
