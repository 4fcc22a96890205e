/*
 * Dialog button handler that calls WalletHomeFragment.showLoadingDialog when pressed. It does not
 * dismiss the dialog itself.
 */
package obsania.wallet;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final WalletWithdrawClickListener parent;

    ExitClickListener(WalletWithdrawClickListener walletWithdrawClickListener) {
        parent = walletWithdrawClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This throws NullPointerException when the parent's item is null, before the loading
        // dialog is shown.
        parent.item.getClass();
        WalletHomeFragment.showLoadingDialog();
    }

}
