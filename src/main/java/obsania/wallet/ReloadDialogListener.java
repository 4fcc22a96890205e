/*
 * Dialog button handler for QRListAdapter. It sets the owning list's selectedValue to "no" and
 * shows a non-cancelable spinner on that list activity. It then starts PayRequestRunnable3 on a
 * worker thread with the QR value and parameter captured at construction.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {
    final QRListAdapter listAdapter;
    final String qrValue;
    final String qrParam;

    ReloadDialogListener(QRListAdapter qRListAdapter, String qr, String para) {
        this.listAdapter = qRListAdapter;
        this.qrValue = qr;
        this.qrParam = para;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Set before the thread starts, so any read of it inside PayRequestRunnable3 sees "no".
        this.listAdapter.list.selectedValue = "no";
        this.listAdapter.list.progressDialog = new ProgressDialog(this.listAdapter.list);
        this.listAdapter.list.progressDialog.setMessage("Загрузка...");
        this.listAdapter.list.progressDialog.setProgressStyle(0);
        this.listAdapter.list.progressDialog.show();
        this.listAdapter.list.progressDialog.setCancelable(false);
        new Thread(new PayRequestRunnable3(this.listAdapter, this.qrValue, this.qrParam)).start();
    }
}
