/*
 * Dialog button handler that dismisses the dialog whose button was clicked, with no other effect.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissDialogListener4(MenuHome host) {
    }
}
