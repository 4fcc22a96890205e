package obsania.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import com.android.tools.r8.GeneratedOutlineSupport;


class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    final TopUpPermissionHandler handler;

    OpenAppSettingsListener(TopUpPermissionHandler topuppermissionhandler) {
        handler = topuppermissionhandler;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        Context context = handler.activity.getApplicationContext();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(GeneratedOutlineSupport.newBuilder("package:").append(context.getPackageName()).toString()));
        context.startActivity(intent);
    }
}
