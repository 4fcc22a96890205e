/*
 * Closes a given alert dialog when one of its buttons is pressed.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissClickListener5 implements DialogInterface.OnClickListener {
    final androidx.appcompat.app.AlertDialog dialog;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog captured at construction, not the DialogInterface passed in.
        this.dialog.dismiss();
    }

    DismissClickListener5(MyCards myCards, androidx.appcompat.app.AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }
}
