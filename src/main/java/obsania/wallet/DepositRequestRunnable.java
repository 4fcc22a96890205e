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

    DepositRequestRunnable(DepositListAdapter hostActivity, String amountValue, String currencyId)
    {
        adapter = hostActivity;
        amount = amountValue;
        currencyCode = currencyId;
    }

    @Override
    public void run()
    {
        try {
            adapter.list.phoneValue="";

            Calendar returnDate = Calendar.getInstance();
            DateFormat _df = new SimpleDateFormat("yyMMddHHmmss");

            String timeStamp = _df.format(returnDate.getTime());
            adapter.list.phoneValue="OCPAY"+adapter.list.prefs.getString("phone","")+"$|$"+ adapter.list.prefs.getString("pass","")+"$|$"+
                   adapter.list.prefs.getString("pincode","")+"$|$"+amount+"$|$"+"$|$"+currencyCode+"$|$"+adapter.list.cardNumbers.get(0).toString()+"$|$149$|$"+timeStamp+"##";
            new DepositListTask(adapter.list).execute("");

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (adapter.list.dataHelper == null) {
                adapter.list.resultHelper.showError(adapter.list.getResources().getString(R.string.errorconnect),"",adapter.list);
                adapter.list.progressDialog.dismiss();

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
