// Stand-in for the Samsung Pass SDK (not served by any registry): the device answers that it has no Samsung
// fingerprint feature, so the PIN screen keeps to the platform fingerprint API or the PIN.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    public void initialize(Context context) {
    }

    public boolean isFeatureEnabled(int feature) {
        return false;
    }
}
