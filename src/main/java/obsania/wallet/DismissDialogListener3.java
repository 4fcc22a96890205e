/*
 * Dismisses the dialog whose button was pressed; the WalletHelper passed to the constructor is not
 * stored.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

    DismissDialogListener3(WalletHelper walletHelper) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss( );
    }
}
