/*
 * Dialog button handler that puts a fresh non-cancelable spinner on the activity held by
 * CardPickClickListener, then hands QrRenderRunnable to that activity's runOnUiThread.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ProgressStartListener implements DialogInterface.OnClickListener {
    final CardPickClickListener listener;

    ProgressStartListener(CardPickClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.listener.activity.progressDialog = new ProgressDialog(this.listener.activity);
        this.listener.activity.progressDialog.setMessage("Загрузка...");
        this.listener.activity.progressDialog.setProgressStyle(0);
        this.listener.activity.progressDialog.show();
        this.listener.activity.progressDialog.setCancelable(false);
        // onClick already runs on the UI thread, so runOnUiThread executes the runnable at once
        // rather than posting it for later.
        this.listener.activity.runOnUiThread(new QrRenderRunnable(this));
    }
}
