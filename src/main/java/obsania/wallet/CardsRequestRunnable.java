/*
 * Builds a card payment request into the static WalletInCards.requestData and starts a
 * CardPaymentTask. After half a second, it reports a connection error if
 * WalletInCards.connectionTask is still null. The request joins the stored phone, password and PIN
 * code, articulValue, "tr", the amount, the selected card's PAN, timeStamp and the phone suffix
 * with "$|$", and ends with "##".
 */
package obsania.wallet;

import android.widget.Toast;

class CardsRequestRunnable implements Runnable
{
    final WalletInCards cards;
    final String sum;
    final String tail;

    CardsRequestRunnable(WalletInCards hostActivity, String amount, String phoneSuffix)
    {
        cards = hostActivity;
        sum = amount;
        tail = phoneSuffix;
    }

    @Override
    public void run()
    {
        try {

          WalletInCards.requestData="";
           // usesCard changes only the five-character prefix; the fields after it are the same in
           // both branches.
           if (cards.usesCard) WalletInCards.requestData="OCPY3"+WalletInCards.prefs.getString("phone","")+"$|$"+ WalletInCards.prefs.getString("pass","")+"$|$"+
                    WalletInCards.prefs.getString("pincode","")+"$|$"+
                    cards.articulValue+"$|$"+ "tr"+"$|$"+ sum+"$|$"
                    + cards.cardPans.get(cards.selectedIndex).toString()+"$|$"+
                    cards.timeStamp+"$|$"+tail+"##";
            else
               WalletInCards.requestData="OCPY2"+WalletInCards.prefs.getString("phone","")+"$|$"+ WalletInCards.prefs.getString("pass","")+"$|$"+
                    WalletInCards.prefs.getString("pincode","")+"$|$"+
                    cards.articulValue+"$|$"+ "tr"+"$|$"+ sum+"$|$"+cards.cardPans.get(cards.selectedIndex).toString()+"$|$"+
                   cards.timeStamp+"$|$"+tail+"##";


            new CardPaymentTask(cards).execute(new String[]{""});

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A null connectionTask after the 500 ms wait leads to a toast, a dismissal and a
            // further two-second pause. Any exception, such as a selectedIndex outside cardPans,
            // is caught and ignored.
            if (WalletInCards.connectionTask == null) {
                Toast.makeText(cards, R.string.errorconnect, Toast.LENGTH_LONG).show();

                WalletInCards.progressDialog.dismiss();


                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        catch (Exception e)
        {
        }

    }

}
