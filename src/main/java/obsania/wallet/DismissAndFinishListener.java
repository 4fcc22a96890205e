package obsania.wallet;

import android.content.DialogInterface;

/** The user cancels the checked transfer: the screen closes. */
class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final TransferAsyncTask task;

    DismissAndFinishListener(TransferAsyncTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.transfer.finish();
    }
}
