package obsania.wallet;

import android.content.DialogInterface;

class ItemActionListener implements DialogInterface.OnClickListener {
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        QRListAdapter adapter = owner.list;
        String name = adapter.list.articuls.get(owner.position).toString();
        QrItemClickListener listener = owner;
        QRListAdapter.showCancelQrDialog(adapter, name, listener.list.list.allTypeCodes.get(listener.position).toString());
    }

    ItemActionListener(QrItemClickListener qrItemClickListener) {
        this.owner = qrItemClickListener;
    }

    // field
    final QrItemClickListener owner;
}
