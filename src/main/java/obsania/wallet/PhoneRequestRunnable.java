/*
 * Builds a request in the owner screen's sessionState from the stored phone, password and pin plus
 * the listener's text, then starts ServerResponseTask. After 500 ms, if cardAdapter is still null,
 * it shows a connection error and dismisses the progress dialog. Any exception is logged.
 */
package obsania.wallet;

import android.util.Log;

class PhoneRequestRunnable implements Runnable {
   final LoadingDialogClickListener owner;

   PhoneRequestRunnable(LoadingDialogClickListener owner) {
      this.owner = owner;
   }

   public void run() {
      try {
         // Cleared before appending so that an earlier request is not kept.
         owner.owner.sessionState = "";
         // Fields are joined by "$|$" and ended with "##", with owner.text as the last field.
         owner.owner.sessionState += "OCBLC" + owner.owner.prefs.getString("phone", "") + "$|$" + owner.owner.prefs.getString("pass", "") + "$|$" + owner.owner.prefs.getString("pincode", "") + "$|$" + owner.text + "##";
         (new ServerResponseTask(owner.owner)).execute(new String[]{""});

         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         // A null cardAdapter after the wait counts as a failed connection.
         if (owner.owner.cardAdapter == null) {
            owner.owner.messageHelper.showMessage(owner.owner.getResources().getString(R.string.errorconnect), "", owner.owner.activity);
            owner.owner.progressDialog.dismiss();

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
