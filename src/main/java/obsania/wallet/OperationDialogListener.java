/*
 * Whichever button is pressed, reads the host's index into the adapter list's operatorDates and
 * operatorNames and passes both values to QRListAdapter.showCancelQrDialog.
 */
package obsania.wallet;

import android.content.DialogInterface;

class OperationDialogListener implements DialogInterface.OnClickListener {

    final QrCodeClickListener host;

    OperationDialogListener(QrCodeClickListener parent) {
        host = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QRListAdapter adapter = host.owner;
        String service = adapter.list.operatorDates.get(host.index).toString();
        QRListAdapter.showCancelQrDialog(adapter, service, host.owner.list.operatorNames.get(host.index).toString());
    }
}
