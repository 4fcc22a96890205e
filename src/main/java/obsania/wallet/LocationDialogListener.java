/*
 * Shows a short toast centered on screen, whichever dialog button was pressed. In Russian it says
 * the location cannot be determined and asks the user to turn geolocation on.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

class LocationDialogListener implements DialogInterface.OnClickListener {
    final MapsFragment host;

    LocationDialogListener(MapsFragment mapsFragment) {
        host = mapsFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        Toast toast = Toast.makeText(host.getContext(), "К сожалению, местоположение не может быть определено. Чтобы исправить это, пожалуйста, включите геолокацию", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
