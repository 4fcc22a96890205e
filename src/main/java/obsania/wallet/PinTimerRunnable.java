/*
 * While the PinCode screen's busy flag is true, posts clearPinRunnable to the UI thread every 200
 * ms. The loop ends as soon as busy reads false or the sleep is interrupted.
 */
package obsania.wallet;

import java.util.concurrent.TimeUnit;

class PinTimerRunnable implements Runnable
{

    final PinCode activity;

    PinTimerRunnable(PinCode pinCode)
    {
        activity = pinCode;
    }

    public void run()
    {
        try
        {
            do
            {
                if(!activity.busy)
                {
                    break;
                }
                activity.runOnUiThread(activity.clearPinRunnable);
                TimeUnit.MILLISECONDS.sleep(200L);
            } while(true);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
