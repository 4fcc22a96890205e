package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class WalletTabBillsNonPayRunnable implements Runnable {
   final NonPayLoadTask task;

   WalletTabBillsNonPayRunnable(NonPayLoadTask task) {
      this.task = task;
   }

   public void run() {
      try {
         this.task.pay.query = "";
         this.task.pay.query = "OCNBL" + this.task.pay.preferences
                 .getString("phone", "") + "$|$" + this.task.pay.preferences
                 .getString("pass", "") + "$|$" + this.task.pay.preferences
                 .getString("pincode", "") + "$|$" +
                 this.task.pay.preferences.getString("phone", "") + "##";
         new NonPayLoadTask(this.task.pay).execute(new String[]{""});
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if (this.task.pay.listHelper == null) {
            Toast.makeText(this.task.pay.hostActivity, R.string.errorconnect, Toast.LENGTH_LONG).show();
            this.task.pay.progressDialog.dismiss();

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
