/*
 * Background job that puts the incoming-bills request into the tab's query field, starts a
 * BillsIncomeTask, and after a 500 ms pause reports a connection error if the tab's listHelper is
 * still null.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class IncomeBillsRequestRunnable implements Runnable {

   final WalletTabBillsIncome income;

   IncomeBillsRequestRunnable(final WalletTabBillsIncome fi) {
      income = fi;
   }

   @Override public void run() {
      try {
         income.query = "";
         // The stored phone appears twice, as the first field and as the last; fields are joined
         // with "$|$" and closed with "##".
         income.query = "OCIBL" + income.preferences.getString("phone","") + "$|$" + income.preferences.getString("pass", "") + "$|$" +
            income.preferences.getString("pincode", "") + "$|$" + income.preferences.getString("phone","") + "##";

         BillsIncomeTask rt = new BillsIncomeTask(income);
         // The request is set on the tab before the task starts; the task itself receives only an
         // empty string.
         rt.execute(new String[]{""});

         try {
            Thread.sleep(500);
         } catch (InterruptedException ie) {
            ie.printStackTrace();
         }

         // A null listHelper after the pause brings up the error toast and closes the progress
         // dialog.
         if (income.listHelper == null) {
            Toast.makeText(income.hostActivity, R.string.errorconnect, Toast.LENGTH_LONG).show();
            income.progressDialog.dismiss();

            try {
               Thread.sleep(2000);
            } catch (InterruptedException ie) {
               ie.printStackTrace();
            }
         }
      } catch (Exception e) {
         // Failures are only logged, so the caller sees no error.
         Log.e("Error ", e.toString());
      }
   }
}
