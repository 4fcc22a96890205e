/*
 * Starts a credit request on a background thread once the amount field holds text. Before that it
 * shows a non-cancelable spinner dialog and stores it in WalletInCards' static progressDialog
 * field.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

class CreditSubmitListener implements View.OnClickListener {
   final View view;

   CreditSubmitListener(CreditCardsSheet sheet, View view) {
      this.view = view;
   }

   @Override
   public void onClick(View clicked) {
      // An empty field does nothing: no dialog, no request and no message.
      if(((EditText)this.view.findViewById(R.id.credit_edit)).getText().length() > 0) {
         String timestamp = WalletInCards.timeStamp;
         WalletInCards.progressDialog = new ProgressDialog(this.view.getContext());
         WalletInCards.progressDialog.setMessage("Загрузка...");
         WalletInCards.progressDialog.setProgressStyle(0);
         WalletInCards.progressDialog.show();
         WalletInCards.progressDialog.setCancelable(false);
         Runnable request = new CreditRequestRunnable(this);
         (new Thread(request)).start();
      }

   }
}
