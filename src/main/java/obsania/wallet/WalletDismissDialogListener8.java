package obsania.wallet;

import android.content.DialogInterface;

class WalletDismissDialogListener8 implements DialogInterface.OnClickListener {
    WalletDismissDialogListener8(WalletTransferClickListener parent) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
