/*
 * Runnable that asks the listener's owner for a balance using its articul and the given currency
 * code; any exception is logged rather than thrown.
 */
package obsania.wallet;

import android.util.Log;

class PaymentRunnable implements Runnable
{
    final DepositPayClickListener listener;
    final String currencyCode;

    PaymentRunnable(DepositPayClickListener clickListener, String currencyId)
    {
        listener = clickListener;
        currencyCode = currencyId;

    }

    @Override
    public void run()
    {
        try {

            listener.owner.requestBalance(listener.owner.articul, currencyCode);

        }
        catch (Exception E)
        {

            Log.e("Error ",E.toString());
        }

    }

}
