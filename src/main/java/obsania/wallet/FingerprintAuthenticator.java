/*
 * Implements BiometricAuthenticator on the platform FingerprintManager as a process-wide
 * singleton. isAvailable checks the fingerprint permission, a secure lock screen and enrolled
 * fingerprints, and requests the permission when it is missing. authenticate starts a scan around
 * the cipher from KeyStoreHelper and reports the outcome to the given WalletCallback through a
 * FingerprintCallback. Each call stores a fresh cancellation signal in place of the previous one.
 */
package obsania.wallet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

@SuppressLint("StaticFieldLeak")
final class FingerprintAuthenticator extends BiometricAuthenticator
{

    private final Activity activity;
    private CancellationSignal cancelSignal;
    private static FingerprintAuthenticator instance;

    private FingerprintAuthenticator(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * The field is set only while it is null, so later calls with another Activity still get the
     * instance bound to the first one.
     */
    static synchronized FingerprintAuthenticator getInstance(Activity activity)
    {
        if (instance == null)
        {
            instance = new FingerprintAuthenticator(activity);
        }

        return instance;
    }

    @SuppressLint({"PrivateApi", "NewApi"})
    @Override
    public boolean isAvailable()
    {
        final KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService("keyguard");
        final FingerprintManager mFingerprintManager = (FingerprintManager) activity.getSystemService("fingerprint");
        // When the permission is missing, the request is made but this call still returns false.
        // The user's answer arrives later with request code 150, so callers must check again.
        boolean fingerprintPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
        if (!fingerprintPermission)
        {
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.USE_FINGERPRINT},
                    150);
        }
        return fingerprintPermission &&
                mKeyguardManager != null &&
                mFingerprintManager != null &&
                mKeyguardManager.isKeyguardSecure() &&
                mFingerprintManager.hasEnrolledFingerprints();
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    @Override
    public void authenticate(WalletCallback walletCallback)
    {
        cancelSignal = new CancellationSignal();
        FingerprintManager mFingerprintManager = (android.hardware.fingerprint.FingerprintManager) activity.getSystemService("fingerprint");
        // The crypto object wraps KeyStoreHelper's cipher. Flags are 0, and no handler is passed
        // to authenticate.
        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(KeyStoreHelper.getInstance().getCipher());

        if (mFingerprintManager != null)
        {
            mFingerprintManager.authenticate(cryptoObject, cancelSignal, 0,
                    new FingerprintCallback(walletCallback), null);
        }
    }
}
