package obsania.wallet;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Dismisses the AlertDialog given at construction, whatever button was pressed; the MenuHome
 * argument is not kept.
 */
class DismissListener implements DialogInterface.OnClickListener {
    final AlertDialog dialog;

    DismissListener(MenuHome mainMenu, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
