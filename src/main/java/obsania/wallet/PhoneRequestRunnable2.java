/*
 * Background job behind the Shablon screen's refresh: it puts a request built from the stored
 * phone into searchText, starts a ShablonTask, and after a 500 ms pause shows a connection error
 * if listHelper is still null.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class PhoneRequestRunnable2 implements Runnable {

   final ShablonRefreshListener holder;

   PhoneRequestRunnable2(final ShablonRefreshListener h) {
      holder = h;
   }

   @Override public void run() {
      try {
         holder.shablon.searchText = "";
         // Unlike the other requests here, this one carries only the phone, with no password or
         // PIN code.
         holder.shablon.searchText = "OCSHB" + holder.shablon.preferences.getString("phone", "") + "##";

         ShablonTask st = new ShablonTask(holder.shablon);
         st.execute(new String[]{""});

         try {
            Thread.sleep(500);
         } catch (InterruptedException ie) {
            ie.printStackTrace();
         }

         if (holder.shablon.listHelper == null) {
            Toast.makeText(holder.shablon, R.string.errorconnect, Toast.LENGTH_LONG).show();
            // The progress dialog is null-checked here because it may not exist.
            if (holder.shablon.progressDialog != null) holder.shablon.progressDialog.dismiss();

            try {
               Thread.sleep(2000);
            } catch (InterruptedException ie) {
               ie.printStackTrace();
            }
         }
      } catch (Exception e) {
         // Failures are only logged.
         Log.e("Error ", e.toString());
      }
   }
}
