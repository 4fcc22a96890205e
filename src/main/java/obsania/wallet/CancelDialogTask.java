/*
 * Runnable that cancels the progress dialog held by the RefreshListener2's owner. It does nothing
 * when there is no dialog or the dialog is already hidden.
 */
package obsania.wallet;

import android.app.ProgressDialog;

class CancelDialogTask implements Runnable {
    
    @Override
    public void run() {
        ProgressDialog progressDialog = owner.owner.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            owner.owner.progressDialog.cancel();
        }
    }

    CancelDialogTask(RefreshListener2 refreshListener2) {
        this.owner = refreshListener2;
    }

    // field
    final RefreshListener2 owner;
}
