package obsania.wallet;

import android.content.DialogInterface;

class DismissDialogListener6 implements DialogInterface.OnClickListener {
    final Wallet wallet;

    DismissDialogListener6(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
