package obsania.wallet;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the top-up screen: asks for those not yet granted, and when some are
 * refused offers the app's settings page.
 */
class TopUpPermissionHandler {
    final Activity activity;

    TopUpPermissionHandler(Activity activity, WalletTopUp topUp) {
        this.activity = activity;
    }

    void requestPermissions(int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (!missing.isEmpty()) ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    void onPermissionsMissing(int requestCode, String[] permissions) {
        new AlertDialog.Builder(activity)
                .setMessage("Для работы с карт-ридером нужны разрешения. Откройте настройки приложения.")
                .setPositiveButton("Настройки", new OpenAppSettingsListener(this))
                .setNegativeButton("Отмена", null)
                .show();
    }
}
