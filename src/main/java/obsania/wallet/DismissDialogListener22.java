/*
 * Dialog button handler that dismisses the dialog whose button was clicked and does nothing more.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissDialogListener22 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissDialogListener22(CardSyncTask cardSyncTask) {
    }
}
