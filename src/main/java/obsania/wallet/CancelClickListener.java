/*
 * Dialog button handler that cancels the dialog it belongs to; the receipt given to the
 * constructor is not kept.
 */
package obsania.wallet;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(WalletReceipt receipt) {

    }
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
