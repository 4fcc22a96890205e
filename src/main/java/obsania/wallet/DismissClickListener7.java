/*
 * Closes the dialog whose button was pressed; the ServerResponseTask argument is accepted but not
 * kept.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissClickListener7 implements DialogInterface.OnClickListener {
    DismissClickListener7(ServerResponseTask serverResponseTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
