package obsania.wallet;

import android.content.DialogInterface;

class NonPayConfirmListener implements android.content.DialogInterface.OnClickListener {
    final TransferClickListener holder;

    NonPayConfirmListener(
            TransferClickListener listener
    ) {
        this.holder = listener;
    }

    public void onClick(
            DialogInterface dialog,
            int which
    ) {
        WalletTabBillsNonPay provider = holder.holder.tab;
        int position = holder.position;
        WalletTabBillsNonPay.loadOperations(
                provider,
                provider.allArticuls.get(position).toString(),
                Boolean.TRUE
        );
    }
}
