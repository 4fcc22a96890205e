package obsania.wallet;

import android.content.Context;
import android.os.Handler;

class FingerprintAuthHelper extends b.e.a.a.c.e implements b.e.a.a.c.b_2{
    @Override
    public void b() {

    }

    void startAuthentication() {
        if(busy) return;
        try {
            if (KeyStoreHelper.getInstance().getCryptoObject() != null) {
                busy=true;
                l(this);
            }
        }
        catch (Exception ex){
            Handler mainHandler = new Handler();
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
    public void a(int authResult) {
        if(pinCallback!=null) {
            String authKey = "";
            PinCode pinHelper;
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
        busy=false;
    }

    void setPinCallback(WalletCallback callback){
        this.pinCallback=callback;
    }
}
