/*
 * Turns a Volley request error into a short toast on the GpsListFragment. It shows the
 * internet-connection text by default, or the timeout text when reading the error message throws.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class ConnectionErrorListener implements com.android.volley.Response.ErrorListener {

    final GpsListFragment host;

    ConnectionErrorListener(GpsListFragment gpsListFragment) {
        this.host = gpsListFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        String message = host.getResources().getString(R.string.internetconnect);
        try {
            String errorMessage = error.getMessage();
            // A null message makes this call or the indexOf below throw, which sends control to
            // the catch and selects the timeout text.
            Log.e("RESULTfail", errorMessage);
            if (errorMessage.indexOf("twork is unreachable") > 1) {

                message = host.getResources().getString(R.string.internetconnect);
            }
        } catch (Exception ex) {

            message = host.getResources().getString(R.string.timeout);
        }
        Toast.makeText(host.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
