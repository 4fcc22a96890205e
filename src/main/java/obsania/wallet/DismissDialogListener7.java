/*
 * Click listener that dismisses the dialog it belongs to; the constructor argument is not kept.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissDialogListener7 implements DialogInterface.OnClickListener {
    DismissDialogListener7(WalletDepositValue value) {}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
