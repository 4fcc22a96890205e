/*
 * Dialog button handler that only dismisses the dialog. The WalletTransferClickListener passed to
 * the constructor is not kept.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissDialogListener8 implements DialogInterface.OnClickListener {

    DismissDialogListener8(
            WalletTransferClickListener walletTransferClickListener) {
    }

     @Override
     public void onClick(DialogInterface dialog, int which) {
     dialog.dismiss();
     }
}
