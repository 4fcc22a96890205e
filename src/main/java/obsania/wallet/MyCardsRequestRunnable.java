package obsania.wallet;

import android.provider.Settings;
import android.util.Log;

class MyCardsRequestRunnable implements Runnable {
   final ServerResponseTask serverTask;

   MyCardsRequestRunnable(ServerResponseTask task) {
      this.serverTask = task;
   }

   public void run() {
      try {
         this.serverTask.cards.sessionState = "";
         this.serverTask.cards.sessionState = "OCFNB" + this.serverTask.cards.prefs.getString(
                 "phone", "") + "$|$" +
                 this.serverTask.cards.prefs.getString("pass", "") + "$|$" +
                 this.serverTask.cards.prefs.getString("pincode", "") + "$|$" +
                 Settings.System.getString(this.serverTask.cards.getContentResolver(), "android_id") + "$|$" +
                 this.serverTask.cards.appVersion + "$|$" +
                 MyCards.dbVersion + "$|$" +
                 this.serverTask.cards.pushToken + "$|$" +
                 "A##";
         new ServerResponseTask(this.serverTask.cards).execute(new String[]{""});
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if (this.serverTask.cards.cardAdapter == null) {
            MyCards.loadCards(this.serverTask.cards, this.serverTask.cards.phone);
            this.serverTask.cards.cardList.setAdapter(new FinanceRowAdapter(this.serverTask.cards, this.serverTask.cards.getApplicationContext()));
            this.serverTask.cards.messageHelper.showError(
                    this.serverTask.cards.getResources().getString(R.string.errorconnect), "",
                    this.serverTask.cards.activity);
            this.serverTask.cards.progressDialog.dismiss();

            try {
               Thread.sleep(2000L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      } catch (Exception ex) {
         Log.e("Error ", ex.toString());
      }

   }
}
