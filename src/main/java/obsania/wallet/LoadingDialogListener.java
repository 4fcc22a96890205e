/*
 * On the dialog button, takes the spam screen's icons entry at the owning DeleteClickListener's
 * position as a string. It then shows a loading dialog that cannot be cancelled and sends that
 * item through a BillsSpamRequestTask on a new thread.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class LoadingDialogListener implements android.content.DialogInterface.OnClickListener
{

    final DeleteClickListener owner;

    public void onClick(DialogInterface dialog, int which)
    {
        String item = owner.holder.spam.icons.get(owner.position).toString();
        owner.holder.spam.progressDialog = new ProgressDialog(owner.holder.spam.activity);
        owner.holder.spam.progressDialog.setMessage("Загрузка...");
        owner.holder.spam.progressDialog.setProgressStyle(0);
        owner.holder.spam.progressDialog.show();
        owner.holder.spam.progressDialog.setCancelable(false);
        new Thread(new BillsSpamRequestTask(owner.holder.spam, item)).start();
    }

    LoadingDialogListener(DeleteClickListener deleteClickListener)
    {
        owner = deleteClickListener;
    }
}
