/*
 * Builds a request string on the depositValue screen of DepositRefreshListener, starts
 * DepositValueTask and waits half a second. If dataHelper is still null after that wait, it shows
 * a connection error.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class DepositRequestRunnable2 implements Runnable {
   final DepositRefreshListener holder;

   DepositRequestRunnable2(DepositRefreshListener holder) {
      this.holder = holder;
   }

   public void run() {
      try {
         // Cleared first so that the append below does not carry over an earlier request.
         holder.depositValue.phoneValue = "";
         // The id comes from the screen's launching intent, and the string ends with "##".
         holder.depositValue.phoneValue += "OCDED" + holder.depositValue.intent.getStringExtra("id") + "##";
         (new DepositValueTask(holder.depositValue)).execute(new String[]{""});

         try {
            // Blocks this thread for 500 ms; a null dataHelper after the wait is treated as a
            // failed connection.
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if (holder.depositValue.dataHelper == null) {
            Toast.makeText(holder.depositValue, R.string.errorconnect, Toast.LENGTH_LONG).show();
            holder.depositValue.progressDialog.dismiss();

            try {
               Thread.sleep(2000L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         // Any exception is logged and not rethrown.
         Log.e("Error ", e.toString());
      }

   }
}
