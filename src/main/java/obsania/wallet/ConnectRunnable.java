/*
 * Builds a request string from the stored phone, pass and pincode preferences, the device's
 * android_id, app and database versions, push token and location, stores it in the owner's
 * sessionState and starts a ServerResponseTask. After a short pause, a still-null card adapter is
 * taken as a failed connection.
 */
package obsania.wallet;

import android.provider.Settings;
import android.util.Log;

class ConnectRunnable implements Runnable {
    final RefreshListener2 holder;

    ConnectRunnable(RefreshListener2 refresh2) {
        this.holder = refresh2;
    }

    public void run() {
        try {
            holder.owner.sessionState = "";
            // Fields are joined by "$|$" and the string ends with "##"; an unset preference leaves
            // an empty slot, e.g. pass "" gives "...$|$$|$...".
            holder.owner.sessionState = "OCFNB" + holder.owner.prefs.getString("phone", "") + "$|$" + holder.owner.prefs.getString("pass", "") + "$|$"
                    + holder.owner.prefs.getString("pincode", "") + "$|$" + Settings.System.getString(holder.owner.activity.getContentResolver(), "android_id") + "$|$" + holder.owner.appVersion + "$|$" + MyCards.dbVersion + "$|$" + holder.owner.pushToken + "$|$" + "A" + "$|$" + MyCards.latitude + "$|$" + MyCards.longitude + "##";

            // execute gets only an empty string; the built request stays in owner.sessionState.
            new ServerResponseTask(holder.owner).execute("");

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Null cardAdapter after the 500 ms wait: cards are loaded for the stored phone and
            // listed, then the error is shown and the progress dialog closed.
            if (holder.owner.cardAdapter == null) {
                MyCards.loadCards(holder.owner, holder.owner.phone);

                holder.owner.cardList.setAdapter(new FinanceRowAdapter(holder.owner, holder.owner.getApplicationContext()));

                holder.owner.messageHelper.showError(holder.owner.getResources().getString(R.string.errorconnect), "", holder.owner.activity);
                holder.owner.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception above, including from the UI calls, is only logged.
            Log.e("Error ", e.toString());
        }
    }
}
