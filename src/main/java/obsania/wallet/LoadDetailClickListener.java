/*
 * Starts loading an operation's detail. It shows a non-cancelable spinner in
 * detail.progressDialog, then runs SendOperationRunnable on a new thread. The dialog is stored and
 * shown before the thread starts, so it already exists when the worker runs.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class LoadDetailClickListener implements View.OnClickListener {

    final WalletOperationDetail detail;

    LoadDetailClickListener(WalletOperationDetail operDetail) {
        this.detail = operDetail;
    }

    @Override
    public void onClick(View v) {
        detail.progressDialog = new ProgressDialog(detail.activityRef);
        detail.progressDialog.setMessage("Загрузка...");
        detail.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot back out while the request is running.
        detail.progressDialog.setCancelable(false);
        detail.progressDialog.show();
        Thread thread = new Thread(new SendOperationRunnable(this));
        thread.start();
    }
}
