package obsania.wallet;

import android.util.Log;

class MyCardsRequestRunnable2 implements Runnable {
    final MyCards cards;
    final String bankId;

    MyCardsRequestRunnable2(MyCards mycards, String s) {
        cards = mycards;
        bankId = s;
    }

    public void run() {
        try {
            cards.sessionState = "";
            cards.sessionState = (new StringBuilder()).append("OCDCR")
                    .append(cards.prefs.getString("phone", "")).append("$|$")
                    .append(cards.prefs.getString("pass", "")).append("$|$")
                    .append(cards.prefs.getString("pincode", "")).append("$|$")
                    .append(bankId).append("##").toString();
            (new ServerResponseTask(cards)).execute(new String[]{
                ""
            });
            try {
                Thread.sleep(500L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
            if (cards.cardAdapter == null) {
                cards.messageHelper.showMessage(cards.getResources()
                        .getString(R.string.errorconnect), "", cards.activity);
                cards.progressDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
            }
        } catch (Exception exception) {
            Log.e("Error ", exception.toString());
        }
    }
}
