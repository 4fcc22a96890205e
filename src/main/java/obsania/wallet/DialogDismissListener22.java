/*
 * Dismisses the dialog whose button was pressed; the TransferClickListener given at construction
 * is ignored.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DialogDismissListener22 implements DialogInterface.OnClickListener {
    DialogDismissListener22(TransferClickListener transferListener) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
