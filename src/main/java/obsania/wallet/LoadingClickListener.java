/*
 * On click, shows a non-cancelable "Загрузка..." spinner in WalletPayment2's static
 * progressDialog, starts PaymentRetryRunnable on a new thread and posts CancelProgressTask to run
 * 15 s later through a Handler on the clicking thread.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

class LoadingClickListener implements View.OnClickListener {
    final WalletPayment2 activity;
    final String message;

    LoadingClickListener(final WalletPayment2 activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(final View view) {
        // Each click replaces the static reference, so a dialog from an earlier click can no
        // longer be reached through it.
        WalletPayment2.progressDialog = new ProgressDialog(this.activity);
        WalletPayment2.progressDialog.setMessage("Загрузка...");
        WalletPayment2.progressDialog.setProgressStyle(0);
        WalletPayment2.progressDialog.show();
        WalletPayment2.progressDialog.setCancelable(false);
        new Thread(new PaymentRetryRunnable(this)).start();
        new Handler().postDelayed(new CancelProgressTask(this), 15000L);
    }
}
