package obsania.wallet;

import android.content.DialogInterface;

/** "Да" of the fee warning: the balance is loaded again from the bank. */
class WithdrawConfirmListener implements DialogInterface.OnClickListener {
    final WalletWithdrawClickListener listener;

    WithdrawConfirmListener(WalletWithdrawClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WalletHomeFragment.showLoadingDialog();
    }
}
