package obsania.wallet;

import android.content.DialogInterface;

/**
 * Dialog button handler. It reloads income operations for the articul at the holder's position,
 * passing false.
 */
class IncomeDialogClickListener implements DialogInterface.OnClickListener {

    final DeleteAccountListener holder;

    IncomeDialogClickListener(DeleteAccountListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        WalletTabBillsIncome.loadOperations(this.holder.owner.tab, this.holder.owner.tab.allArticuls.get(this.holder.position).toString(), Boolean.valueOf(false));

    }

}
