/*
 * Builds a deposit request into the owner's phoneValue and starts a DepositListTask on the owner.
 * If the owner's dataHelper is still null half a second later, it shows a connection error,
 * dismisses the progress dialog and waits two more seconds.
 */
package obsania.wallet;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class DepositRequestRunnable implements Runnable
{
    final DepositListAdapter adapter;
    final String amount;
    final String currencyCode;

    DepositRequestRunnable(DepositListAdapter listAdapter, String amountValue, String currencyId)
    {
        adapter = listAdapter;
        amount = amountValue;
        currencyCode = currencyId;
    }

    @Override
    public void run()
    {
        try {
            adapter.owner.phoneValue="";

            Calendar returnDate = Calendar.getInstance();
            // yyMMddHHmmss gives twelve digits, two each for year, month, day, hour, minute and
            // second, in the device's default time zone.
            DateFormat _df = new SimpleDateFormat("yyMMddHHmmss");

            String timeStamp = _df.format(returnDate.getTime());
            // Fields are joined by "$|$" and ended by "##", with an empty field between amount and
            // currency and a fixed 149 before the timestamp. Only the first card is used, and an
            // empty cardNumbers throws into the catch, which logs it.
            adapter.owner.phoneValue="OCPAY"+adapter.owner.prefs.getString("phone","")+"$|$"+ adapter.owner.prefs.getString("pass","")+"$|$"+
                   adapter.owner.prefs.getString("pincode","")+"$|$"+amount+"$|$"+"$|$"+currencyCode+"$|$"+adapter.owner.cardNumbers.get(0).toString()+"$|$149$|$"+timeStamp+"##";
            new DepositListTask(adapter.owner).execute("");

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (adapter.owner.dataHelper == null) {
                adapter.owner.walletHelper.showError(adapter.owner.getResources().getString(R.string.errorconnect),"",adapter.owner);
                adapter.owner.progressDialog.dismiss();

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        catch (Exception E)
        {
            Log.e("Error",E.toString());
        }

    }

}
