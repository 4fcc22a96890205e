/*
 * Click handler that dismisses the dialog and then finishes the activity held as the task's owner.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {
    final TransferTask holder;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        holder.owner.finish();
    }

    DialogFinishListener(TransferTask owner) {
        holder = owner;
    }
}
