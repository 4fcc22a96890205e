/*
 * Dialog button handler for a QR list row. It reads the date and operator name at the row's
 * position from the adapter's lists and passes them to QRListAdapter.showCancelQrDialog.
 */
package obsania.wallet;

import android.content.DialogInterface;

class ItemActionListener implements DialogInterface.OnClickListener {
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        QRListAdapter adapter = owner.adapter;
        // Both lists are indexed by the same position, so they must stay aligned.
        String name = adapter.list.operatorDates.get(owner.position).toString();
        QRListAdapter.showCancelQrDialog(adapter, name, owner.adapter.list.operatorNames.get(owner.position).toString());
    }

    ItemActionListener(QrItemClickListener qrItemClickListener) {
        this.owner = qrItemClickListener;
    }

    // field
    final QrItemClickListener owner;
}
