package obsania.wallet;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** "Отмена" of the fee warning. */
class WithdrawCancelListener implements DialogInterface.OnClickListener {
    final WalletWithdrawClickListener listener;
    final AlertDialog dialog;

    WithdrawCancelListener(WalletWithdrawClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
