package obsania.wallet;

import android.content.DialogInterface;

class WalletTabBillsIncomeClickListener implements DialogInterface.OnClickListener
{
    final WalletTransferClickListener holder;
    
    WalletTabBillsIncomeClickListener(final WalletTransferClickListener holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        final WalletTabBillsIncome operationScreen = this.holder.holder.tab;
        WalletTabBillsIncome.loadOperations(operationScreen, operationScreen.allArticuls.get(this.holder.position).toString(), Boolean.TRUE);
    }
}
