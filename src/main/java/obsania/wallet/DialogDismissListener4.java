package obsania.wallet;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class DialogDismissListener4 implements DialogInterface.OnClickListener
{
    final AlertDialog dialog;
    
    DialogDismissListener4(final WalletWithdrawClickListener walletWithdrawClickListener, final AlertDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.dialog.dismiss();
    }
}
