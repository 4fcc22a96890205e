// Stand-in for the Samsung Pass SDK (not served by any registry): fingerprint identification is unsupported.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public SpassFingerprint(Context context) {
    }

    public boolean isSupported() {
        return false;
    }

    public void startIdentify(IdentifyListener listener) {
        throw new UnsupportedOperationException("Samsung fingerprint is not supported on this device");
    }

    public interface IdentifyListener {
        void onFinished(int status);

        void onReady();
    }
}
