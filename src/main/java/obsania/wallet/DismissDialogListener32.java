/*
 * Dialog button handler that simply dismisses the dialog its clicked button belongs to.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissDialogListener32 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissDialogListener32(DialogHost host) {
    }
}
