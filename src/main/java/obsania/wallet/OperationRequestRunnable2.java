/*
 * Background job that writes the operations request into the fragment's phone field, starts a
 * WalletTabLoadTask, and after a 500 ms pause shows a connection error and closes the progress
 * dialog if the fragment's client is still null.
 */
package obsania.wallet;

import android.widget.Toast;

class OperationRequestRunnable2 implements Runnable {

   final OperationsFragment operation;

   OperationRequestRunnable2(final OperationsFragment op) {
      operation = op;
   }

   @Override public void run() {
      try {
         operation.phone = "";
         // The field named phone holds the whole request: stored phone, password, PIN code and the
         // card numbers, joined by "$|$" and ended with "##".
         operation.phone = "OCOPR" + operation.preferences.getString("phone", "") + "$|$" + operation.preferences.getString("pass", "") + "$|$" +
            operation.preferences.getString("pincode", "") + "$|$" + operation.cardNumbers + "##";

         WalletTabLoadTask tlt = new WalletTabLoadTask(operation);
         // The task is passed only an empty string.
         tlt.execute(new String[]{""});

         try {
            Thread.sleep(500);
         } catch (InterruptedException ie) {
            ie.printStackTrace();
         }

         if (operation.client == null) {
            Toast.makeText(operation.getActivity(), R.string.errorconnect, Toast.LENGTH_LONG).show();
            operation.progressDialog.dismiss();

            try {
               Thread.sleep(2000);
            } catch (InterruptedException ie) {
               ie.printStackTrace();
            }
         }
      } catch (Exception ignored) {
      }
   }
}
