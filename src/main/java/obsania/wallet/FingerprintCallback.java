/*
 * Handles fingerprint results for the PinCode screen. A failed match, or any error other than code
 * 10, swaps the finger icon to the error drawable. Success passes KeyStoreHelper's base64 public
 * key to PinCode.onFingerprintSuccess. Every handler casts the PinCodeHost to PinCode, so the host
 * must be one.
 */
package obsania.wallet;

import android.hardware.fingerprint.FingerprintManager;

class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    private final PinCodeHost pinCode;

    @Override
     public void onAuthenticationError(int i, CharSequence charSequence) {

        // Code 10 is FingerprintManager's user-cancel error, so a cancellation leaves the icon
        // unchanged.
        if (i != 10) {
            PinCode activity = (PinCode) pinCode;
            activity.fingerIcon.setImageResource(activity.getResources( ).getIdentifier("obsania.wallet:drawable/fingererror", null, null));
        }
    }

    @Override
    public void onAuthenticationFailed() {
        PinCode activity = (PinCode) pinCode;
        activity.fingerIcon.setImageResource(activity.getResources( ).getIdentifier("obsania.wallet:drawable/fingererror", null, null));
    }

    FingerprintCallback(PinCodeHost host) {
        this.pinCode = host;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {

        ((PinCode) pinCode).onFingerprintSuccess(KeyStoreHelper.getInstance().getPublicKeyBase64());
    }
}
