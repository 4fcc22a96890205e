/*
 * Runs Samsung Pass fingerprint identification for the PIN screen and reports the outcome to a
 * PinCode. startAuthentication starts identification only when no attempt is in progress and
 * KeyStoreHelper has a crypto object; busy then stays set until onFinished clears it. If starting
 * throws, a CallbackRunnable is posted after 2000 ms. setPinCallback must be given a PinCode,
 * since onFinished casts the callback to one.
 */
package obsania.wallet;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.sdk.pass.SpassFingerprint;

class FingerprintAuthHelper extends SpassFingerprint implements SpassFingerprint.IdentifyListener{
    @Override
    public void onReady() {

    }

    void startAuthentication() {
        if(busy) return;
        try {
            if (KeyStoreHelper.getInstance().getCryptoObject() != null) {
                busy=true;
                startIdentify(this);
            }
        }
        catch (Exception ex){
            Handler mainHandler = new Handler();
            // new Handler() binds to the calling thread's looper, so this path expects to run on a
            // looper thread such as the UI thread.
            mainHandler.postDelayed(new CallbackRunnable(this), 2000);
            busy=false;
        }
    }
    FingerprintAuthHelper(Context context){
        super(context);
    }

    private WalletCallback pinCallback;
    private boolean busy;

    @Override
    public void onFinished(int authResult) {
        if(pinCallback!=null) {
            String authKey = "";
            PinCode pinHelper;
            // Result 0 passes the keystore public key in Base64 to the PinCode, 8 does nothing,
            // and every other code, including 12 and 16, switches the finger icon to the error
            // drawable.
            switch (authResult) {
                case 8:
                    break;
                case 0: // Success
                        authKey=KeyStoreHelper.getInstance().getPublicKeyBase64();
                        pinHelper = (PinCode) pinCallback;
                        pinHelper.onFingerprintSuccess(authKey);

                    break;
                case 12: case 16:
                default:
                   pinHelper = (PinCode) pinCallback;
                  pinHelper.fingerIcon.setImageResource(pinHelper.getResources().
                            getIdentifier("obsania.wallet:drawable/fingererror",null,null));
                    break;
            }
        }
        // busy is reset for every result, even without a callback, so the next startAuthentication
        // can run.
        busy=false;
    }

    void setPinCallback(WalletCallback callback){
        this.pinCallback=callback;
    }
}
