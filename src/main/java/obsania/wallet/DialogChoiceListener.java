/*
 * Handles the choice dialog opened from the in-cards screen. Item 0 opens AddCard for a result
 * under request code 3. Item 1 shows a non-cancelable spinner and starts a card request on a
 * background thread; other indexes do nothing.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

 class DialogChoiceListener implements DialogInterface.OnClickListener {
   final InCardsTypeClickListener owner;

    DialogChoiceListener(InCardsTypeClickListener ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
       if(which == 0) {
          Context ctx = this.owner.cards.getApplicationContext();
          this.owner.cards.startActivityForResult(new Intent(ctx, AddCard.class), 3);
       } else if(which == 1) {
          // The dialog goes into WalletInCards' static field, so it replaces any reference stored
          // there earlier.
          WalletInCards.progressDialog = new ProgressDialog(this.owner.cards.activity);
          WalletInCards.progressDialog.setMessage("Загрузка...");
          WalletInCards.progressDialog.setProgressStyle(0);
          WalletInCards.progressDialog.show();
          WalletInCards.progressDialog.setCancelable(false);
          CardRequestRunnable task = new CardRequestRunnable(this);
          (new Thread(task)).start();
       }

    }
}
