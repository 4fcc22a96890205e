package obsania.wallet;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AlertDialog dialog;

    DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
