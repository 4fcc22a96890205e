package obsania.wallet;

import android.util.Log;

class WalletErrorCallback implements com.android.volley.Response.ErrorListener
{
    final MapsFragment activity;
    
    WalletErrorCallback(final MapsFragment activity) {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        this.activity.getResources().getString(R.string.internetconnect);
        try {
            final String message = error.getMessage();
            Log.e("RESULTfail", message);
            if (message.indexOf("twork is unreachable") > 1) {
                this.activity.getResources().getString(R.string.internetconnect);
            }
        }
        catch (Exception ex) {
            this.activity.getResources().getString(R.string.timeout);
        }
    }
}
