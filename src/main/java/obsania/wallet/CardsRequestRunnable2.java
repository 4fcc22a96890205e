/*
 * Background job that builds a request from the stored phone, pass and pincode plus the given
 * text, and puts it in MyCards.sessionState before starting a ServerResponseTask. After half a
 * second it checks the card adapter. If that is still null, it shows a connection error and closes
 * the progress dialog.
 */
package obsania.wallet;

import android.util.Log;

class CardsRequestRunnable2 implements Runnable
{
    final MyCards myCards;
    final String pendingText;

    CardsRequestRunnable2(MyCards myCards, String text)
    {
        this.myCards = myCards;
        this.pendingText = text;
    }

    public void run() {

        try {
            myCards.sessionState = "";
            // Fields are joined by "$|$" and the request ends with "##". A missing preference
            // becomes an empty field, so with text "x" and nothing stored the value is
            // "OCRDT$|$$|$$|$x##".
            myCards.sessionState = "OCRDT"+myCards.prefs.getString("phone","")+"$|$"+myCards.prefs.getString("pass","")+"$|$"+myCards.prefs.getString("pincode","")+"$|$"+pendingText+"##";


            new ServerResponseTask(myCards).execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An adapter still null after the 500 ms wait is treated as a failed connection.
            if (myCards.cardAdapter == null )
            {

                myCards.messageHelper.showError(myCards.getResources().getString(R.string.errorconnect),"",myCards.activity);
                myCards.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }  catch (Exception e) {
            // Any other exception is only logged, so the user sees nothing for it.
            Log.e("Error " , e.toString());
        }

    }

}
