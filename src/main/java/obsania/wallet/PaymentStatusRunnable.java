/*
 * Builds a session string for MyCards on a background thread and starts MyCardsLoadTask. If no
 * card adapter exists half a second later, it reports a connection problem. sessionState is
 * cleared first and filled only once the whole string is built.
 */
package obsania.wallet;

class PaymentStatusRunnable implements Runnable {
   final ProgressRequestClickListener owner;

   PaymentStatusRunnable(ProgressRequestClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         MyCards cards = this.owner.cards;
         cards.sessionState = "";
         cards.json2.put("ExtID", cards.timestampText);
         this.owner.cards.json2.put("Amount", "1100");
         // The layout is "OCTKB", then phone, password, pincode, timestamp and json2, separated by
         // "$|$" and ended by "##". Missing preferences become empty strings, so empty prefs give
         // "OCTKB$|$$|$$|$" followed by the timestamp.
         StringBuilder builder = new StringBuilder();
         builder.append("OCTKB");
         builder.append(this.owner.cards.prefs.getString("phone", ""));
         builder.append("$|$");
         builder.append(this.owner.cards.prefs.getString("pass", ""));
         builder.append("$|$");
         builder.append(this.owner.cards.prefs.getString("pincode", ""));
         builder.append("$|$");
         builder.append(this.owner.cards.timestampText);
         builder.append("$|$");
         builder.append(this.owner.cards.json2.toString());
         builder.append("##");
         this.owner.cards.sessionState = builder.toString();
         (new MyCardsLoadTask(this.owner.cards)).execute(new String[]{""});

         try {
            // Gives the load task 500 ms; a cardAdapter still null after that counts as a failed
            // connection.
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if (this.owner.cards.cardAdapter == null) {
            this.owner.cards.messageHelper.showError("Проверьте подключение Интернет и повторите заново!", "", this.owner.cards.activity);
            this.owner.cards.progressDialog.dismiss();

            try {
               // This extra 2000 ms pause only delays the end of this background thread.
               Thread.sleep(2000L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         // errors while building or sending the request are ignored
      }

   }
}
