package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class WalletOperationRunnable implements Runnable {
   final WalletOperation operation;

   WalletOperationRunnable(WalletOperation operation) {
      this.operation = operation;
   }

   public void run() {
      try {
         this.operation.phoneValue = "";
         this.operation.phoneValue = "OCOPR" + this.operation.prefs
                 .getString("phone", "") + "##";
         new WalletOperationTcpTask(this.operation).execute(new String[]{""});
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if (this.operation.dataHelper == null) {
            Toast.makeText(this.operation, R.string.errorconnect, Toast.LENGTH_LONG).show();
            this.operation.progressDialog.dismiss();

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
