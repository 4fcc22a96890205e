package obsania.wallet;

import android.content.DialogInterface;

class ItemActionListener implements DialogInterface.OnClickListener {
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        QRListAdapter adapter = owner.adapter;
        String name = adapter.list.operatorDates.get(owner.position).toString();
        QrItemClickListener listener = owner;
        QRListAdapter.showCancelQrDialog(adapter, name, listener.adapter.list.operatorNames.get(listener.position).toString());
    }

    ItemActionListener(QrItemClickListener qrItemClickListener) {
        this.owner = qrItemClickListener;
    }

    // field
    final QrItemClickListener owner;
}
