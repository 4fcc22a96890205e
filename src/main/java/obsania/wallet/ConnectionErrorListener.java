package obsania.wallet;

import android.util.Log;

class ConnectionErrorListener implements b.b.b.w {

    final GpsListFragment host;

    ConnectionErrorListener(GpsListFragment gpsListFragment) {
        this.host = gpsListFragment;
    }

    @Override
    public void a(b.b.b.b0 error) {

        host.F().getString(R.string.internetconnect);
        try {
            String errorMessage = error.getMessage();
            Log.e("RESULTfail", errorMessage);
            if (errorMessage.indexOf("twork is unreachable") > 1) {

                host.F().getString(R.string.internetconnect);
            }
        } catch (Exception ex) {

            host.F().getString(R.string.timeout);
        }
    }
}
