/*
 * Runs fingerprint login for PinCode2. On API 23 and later, startAuthentication begins a scan, but
 * only when USE_FINGERPRINT is granted. The callbacks switch the screen's finger icon to an error
 * or success drawable. On success, it builds an "OCPIN" request into pinCode.requestData from
 * saved preferences and version fields and starts a PinCodeTask2. After half a second, if the
 * screen still has no apiService, it shows a connection error.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;
import com.android.tools.r8.GeneratedOutlineSupport;


@SuppressLint("NewApi")
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    private Context context;
    private CancellationSignal cancelSignal;
    final PinCode2 pinCode;

    public FingerprintAuthCallback(PinCode2 pinCode, Context context) {
        this.pinCode = pinCode;
        this.context = context;
    }

    public void startAuthentication(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Every call creates a fresh CancellationSignal for the new scan.
            cancelSignal = new CancellationSignal();
            // A result other than 0 (PERMISSION_GRANTED) means the permission is missing. The scan
            // is then not started and nothing on the screen changes.
            if (ContextCompat.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") != 0) {
                return;
            }
            fingerprintManager.authenticate(cryptoObject, cancelSignal, 0, this, null);
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // The drawable is looked up by name at run time. Errors and failed matches both show the
        // same error icon.
        pinCode.fingerIcon.setImageResource(pinCode.getResources().getIdentifier("obsania.wallet:drawable/fingererror", null, null));
    }

    @Override
    public void onAuthenticationFailed() {
        pinCode.fingerIcon.setImageResource(pinCode.getResources().getIdentifier("obsania.wallet:drawable/fingererror", null, null));
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authTask) {
        pinCode.fingerIcon.setImageResource(pinCode.getResources().getIdentifier("obsania.wallet:drawable/fingerok", null, null));
        pinCode.runInBackground();
        pinCode.isIdle = true;
        pinCode.requestData = "";
        // The request starts with "OCPIN" and adds the statuspin, pass, pincode, phone and imei
        // preferences in that order, each with "$$" passed as the separator.
        StringBuilder Str = GeneratedOutlineSupport.newBuilder("OCPIN");
        GeneratedOutlineSupport.appendPrefAndBuild(pinCode.preferences, "statuspin", "", Str, "$$");
        GeneratedOutlineSupport.appendPrefAndBuild(pinCode.preferences, "pass", "", Str, "$$");
        GeneratedOutlineSupport.appendPrefAndBuild(pinCode.preferences, "pincode", "", Str, "$$");
        GeneratedOutlineSupport.appendPrefAndBuild(pinCode.preferences, "phone", "", Str, "$$");
        GeneratedOutlineSupport.appendPrefAndBuild(pinCode.preferences, "imei", "", Str, "$$");
        // After the preferences come storedVersion, the app version code and instanceId, separated
        // by "$$", with "$$A##" closing the request.
        pinCode.requestData = GeneratedOutlineSupport.appendAndBuild(Str.append(pinCode.storedVersion)
                .append("$$")
                .append(String.valueOf(pinCode.appVersionCode))
                .append("$$"), pinCode.instanceId, "$$A##");
        new PinCodeTask2(pinCode).execute(new String[]{""});
        // authenticate was given a null handler, so this callback runs on the main thread. These
        // sleeps therefore pause it for 0.5 s, plus 2 s more when no apiService exists.
        try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        // The check runs only once, after 500 ms. An apiService created later does not withdraw
        // the error message.
        if (pinCode.apiService == null) {
            pinCode.dialogs.showMessage(pinCode.getResources().getString(R.string.errorconnect), "", pinCode);
            try { Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }
}
