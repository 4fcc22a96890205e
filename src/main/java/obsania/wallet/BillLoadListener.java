/*
 * Dialog button handler that starts loading bills for the row held by its
 * DeleteAccountClickListener. It reads that row's articul from the host tab, shows a
 * non-cancelable spinner dialog on the host activity, and hands the loading to a BillsLoadTask on
 * a new thread.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class BillLoadListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        WalletTabBills host = holder.parent.tab;
        String art1 = host.allArticuls.get(holder.position).toString();
        host.getClass();
        host.progressDialog = new ProgressDialog(host.hostActivity);
        host.progressDialog.setMessage("Загрузка...");
        host.progressDialog.setProgressStyle(0);
        host.progressDialog.show();
        host.progressDialog.setCancelable(false);
        new Thread(new BillsLoadTask(host, art1)).start();
    }

    BillLoadListener(DeleteAccountClickListener deleteAccountClickListener) {
        this.holder = deleteAccountClickListener;
    }

    // field
    final DeleteAccountClickListener holder;
}
