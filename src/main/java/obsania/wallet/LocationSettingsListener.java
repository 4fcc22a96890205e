package obsania.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system location settings. Request code 10 marks the result when the user comes back.
 */
class LocationSettingsListener implements DialogInterface.OnClickListener {

    final MapsFragment fragment;

    LocationSettingsListener(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),10);
    }
}
