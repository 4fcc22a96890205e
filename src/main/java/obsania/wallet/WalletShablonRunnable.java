package obsania.wallet;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

class WalletShablonRunnable implements Runnable {
   final WalletShablon shablon;

   WalletShablonRunnable(WalletShablon shablon) {
      this.shablon = shablon;
   }

   public void run() {
      try {
         this.shablon.searchText = "";
         this.shablon.searchText = "OCSHB" + this.shablon.preferences
                 .getString("phone", "") + "##";
         new ShablonTask(this.shablon).execute(new String[]{""});
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if (this.shablon.listHelper == null) {
            Toast.makeText(this.shablon, R.string.errorconnect, Toast.LENGTH_LONG).show();
            ProgressDialog dialog = this.shablon.progressDialog;
            if (dialog != null) {
               dialog.dismiss();
            }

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
