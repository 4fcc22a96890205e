package obsania.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

/** "Обновить" of the update prompt that a reply with verok=10 shows: opens the app's page in the store. */
class UpdateClickListener implements DialogInterface.OnClickListener {
    final AsyncTask task;

    UpdateClickListener(AsyncTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        openStore(((Dialog) dialog).getContext());
        dialog.dismiss();
    }

    static void openStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
