package obsania.wallet;

import android.util.Log;

class WalletErrorCallback implements b.b.b.w
{
    final MapsFragment activity;
    
    WalletErrorCallback(final MapsFragment activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(final b.b.b.b0 error) {
        this.activity.F().getString(R.string.internetconnect);
        try {
            final String message = error.getMessage();
            Log.e("RESULTfail", message);
            if (message.indexOf("twork is unreachable") > 1) {
                this.activity.F().getString(R.string.internetconnect);
            }
        }
        catch (Exception ex) {
            this.activity.F().getString(R.string.timeout);
        }
    }
}
