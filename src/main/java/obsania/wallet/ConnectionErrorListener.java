package obsania.wallet;

import android.util.Log;

class ConnectionErrorListener implements com.android.volley.Response.ErrorListener {

    final GpsListFragment host;

    ConnectionErrorListener(GpsListFragment gpsListFragment) {
        this.host = gpsListFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        host.getResources().getString(R.string.internetconnect);
        try {
            String errorMessage = error.getMessage();
            Log.e("RESULTfail", errorMessage);
            if (errorMessage.indexOf("twork is unreachable") > 1) {

                host.getResources().getString(R.string.internetconnect);
            }
        } catch (Exception ex) {

            host.getResources().getString(R.string.timeout);
        }
    }
}
