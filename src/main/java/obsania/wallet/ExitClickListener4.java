package obsania.wallet;

import android.content.DialogInterface;

/** Closes the answer to a deposit close and reloads the list. */
class ExitClickListener4 implements DialogInterface.OnClickListener {
    final DepositListTask task;

    ExitClickListener4(DepositListTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.depositList.progressDialog.show();
        new Thread(new WalletDepositListLoadRunnable(task.depositList)).start();
    }
}
