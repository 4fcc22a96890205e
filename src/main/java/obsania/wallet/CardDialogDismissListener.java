/*
 * Dialog button listener that dismisses the AlertDialog given to its constructor, not the
 * DialogInterface passed to onClick; the MyCards argument is not kept.
 */
package obsania.wallet;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class CardDialogDismissListener implements DialogInterface.OnClickListener {

    final AlertDialog dialog;

    CardDialogDismissListener(MyCards parent, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
