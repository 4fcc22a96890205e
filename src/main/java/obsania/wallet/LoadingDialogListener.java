package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class LoadingDialogListener implements android.content.DialogInterface.OnClickListener
{

    final DeleteClickListener owner;

    public void onClick(DialogInterface dialog, int which)
    {
        String item = owner.holder.host.icons.get(owner.position).toString();
        owner.holder.host.progressDialog = new ProgressDialog(owner.holder.host.activity);
        owner.holder.host.progressDialog.setMessage("Загрузка...");
        owner.holder.host.progressDialog.setProgressStyle(0);
        owner.holder.host.progressDialog.show();
        owner.holder.host.progressDialog.setCancelable(false);
        new Thread(new BillsSpamRequestTask(owner.holder.host, item)).start();
    }

    LoadingDialogListener(DeleteClickListener deleteClickListener)
    {
        owner = deleteClickListener;
    }
}
