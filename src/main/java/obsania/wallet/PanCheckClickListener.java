/*
 * On dialog confirmation, reads the PAN for the selected card from WalletHomeFragment's
 * pendingItemsFourth list. A value shorter than 16 characters only shows an error. Otherwise it
 * shows a spinner, starts a card sync on a background thread and schedules a cancel task.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

class PanCheckClickListener implements DialogInterface.OnClickListener {
   final MyCards cards;

   PanCheckClickListener(MyCards cards) {
      this.cards = cards;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String pan = WalletHomeFragment.pendingItemsFourth.get(this.cards.selectedIndex).toString();
      if (pan.length() < 16) {
         this.cards.messageHelper.showError("Неверный формат PAN карты", "", this.cards.activity);
      } else {
         this.cards.progressDialog = new ProgressDialog(this.cards);
         this.cards.progressDialog.setMessage("Загрузка...");
         this.cards.progressDialog.setProgressStyle(0);
         this.cards.progressDialog.show();
         this.cards.progressDialog.setCancelable(false);
         new Thread(new CardsSyncRunnable(this.cards, pan)).start();
         // The Handler posts to the current thread's looper, so the cancel runnable runs 15000 ms
         // later however far the sync has got.
         CancelProgressRunnable cancelProgress = new CancelProgressRunnable(this.cards);
         (new Handler()).postDelayed(cancelProgress, 15000L);
      }
   }
}
