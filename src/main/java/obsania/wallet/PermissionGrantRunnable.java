package obsania.wallet;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.webkit.PermissionRequest;

class PermissionGrantRunnable implements Runnable {
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void run() {
        owner.getClass();
        Log.d(null, request.getOrigin().toString());
        if (request.getOrigin().toString().equals("file:///")) {
            owner.getClass();
            Log.d(null, "GRANTED");
            // getResources hands back the resources that were requested, so everything asked for
            // is granted.
            request.grant(request.getResources());
        } else {
            owner.getClass();
            Log.d(null,"DENIED");
            request.deny();
        }
    }

    final CreditWebChromeClient owner;
    final PermissionRequest request;

    PermissionGrantRunnable(CreditWebChromeClient activity, PermissionRequest activityRequest) {
        this.owner = activity;
        this.request = activityRequest;

    }
}
