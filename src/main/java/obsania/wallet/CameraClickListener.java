/*
 * Starts image capture from the Identification screen when camera permission is already granted (0
 * is PERMISSION_GRANTED), otherwise asks for it. The activity gets the permission answer under
 * request code 1 and the photo under request code 2.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class CameraClickListener implements View.OnClickListener {
    final Identification activity;

    @Override
    public void onClick(View view) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
        } else {
            activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 2);
        }
    }

    CameraClickListener(Identification identification) {
        this.activity = identification;
    }

}
