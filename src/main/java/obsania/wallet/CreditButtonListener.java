/*
 * Decides what the WalletCredit button does from the current title text. One title returns to
 * MenuHome; another shows a non-cancelable spinner dialog and sends a request on a background
 * thread. Any other title closes the screen with RESULT_OK (-1).
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

class CreditButtonListener implements View.OnClickListener {
   final WalletCredit credit;

   CreditButtonListener(WalletCredit credit) {
      this.credit = credit;
   }

   @Override
   public void onClick(View view) {
      // Titles are compared as exact strings, so changing a title's wording in WalletCredit moves
      // clicks into a different branch.
      if(this.credit.titleView.getText().toString().equals("VISA, Master Card, MIR по МТС")) {
         Intent homeIntent = new Intent(this.credit, MenuHome.class);
         homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         this.credit.startActivity(homeIntent);
      } else if(this.credit.titleView.getText().toString().equals("VISA, MASTER CARD, MIR")) {
         this.credit.progressDialog = new ProgressDialog(this.credit.activity);
         this.credit.progressDialog.setMessage("Загрузка...");
         this.credit.progressDialog.setProgressStyle(0);
         this.credit.progressDialog.show();
         this.credit.progressDialog.setCancelable(false);
         (new Thread(new WalletCreditRequestTask(this))).start();
      } else {
         Intent resultIntent = new Intent();
         this.credit.setResult(-1, resultIntent);
         this.credit.finish();
      }

   }
}
