/*
 * Opens the camera for the transfer screen when camera permission is held; otherwise it only asks
 * for the permission, and the user must tap again after granting it.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class CameraClickListener2 implements View.OnClickListener {
    final MoneyTransfer transfer;

    CameraClickListener2(MoneyTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onClick(View view) {
        // Any result other than 0 (PERMISSION_GRANTED) counts as not granted, and request code 1
        // marks the permission reply.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this.transfer, "android.permission.CAMERA") != 0) {
            androidx.core.app.ActivityCompat.requestPermissions(this.transfer, new String[]{"android.permission.CAMERA"}, 1);
            return;
        }
        // Request code 2 marks the capture result returning to the transfer activity.
        this.transfer.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 2);
    }
}
