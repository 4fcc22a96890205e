/*
 * Answers every NFC command APDU with the bytes of responseData, whatever the command holds. When
 * activity is set, it finishes that activity and clears responseData, so later commands get an
 * empty reply.
 */
package obsania.wallet;

import android.app.Activity;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

public class MyApDuService extends HostApduService {
    public static Activity activity;
    public static String responseData="";

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        byte[] b = responseData.getBytes();
        if  (activity!=null) {
            activity.finish();
            responseData="";
        }
        return b;

    }

    @Override
    public void onDeactivated(int reason) {
        responseData="";

    }
}
