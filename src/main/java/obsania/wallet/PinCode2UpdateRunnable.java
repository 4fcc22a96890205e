package obsania.wallet;

import java.util.concurrent.TimeUnit;

class PinCode2UpdateRunnable implements Runnable
{
    final PinCode2 activity;
    
    PinCode2UpdateRunnable(final PinCode2 activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            while (this.activity.isIdle) {
                this.activity.runOnUiThread(this.activity.completePinAction);
                TimeUnit.MILLISECONDS.sleep(200L);
            }
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
