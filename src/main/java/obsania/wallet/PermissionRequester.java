/*
 * A single shared BiometricAuthenticator for fingerprint checks, built on a FingerprintAuthHelper.
 * getInstance stores the first Activity it receives in a static field, and every later call gets
 * that same object whichever Activity it passes. isAvailable requires a permission grant before it
 * asks the helper. authenticate sets the callback on the helper and then starts it.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;

@SuppressLint("StaticFieldLeak")
final class PermissionRequester extends BiometricAuthenticator {

    private static PermissionRequester instance;
    private final Activity activity;
    private final FingerprintAuthHelper helper;

    static synchronized PermissionRequester getInstance(Activity activity) {
        if (instance == null) {
            instance = new PermissionRequester(activity);
        }
        return instance;
    }

    private PermissionRequester(Activity activity) {
        this.activity = activity;
        helper = new FingerprintAuthHelper(activity);
    }

    @Override
    public boolean isAvailable() {
        // Without the grant it requests the permission with code 150 and reports false, so the
        // caller has to check again after the user answers.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY") != 0) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY"}, 150);
            return false;
        }
        return helper.isSupported();
    }

    @Override
    public void authenticate(WalletCallback callback) {
        // The callback is set before authentication starts so it is in place for that run.
        helper.setPinCallback(callback);
        helper.startAuthentication();
    }
}
