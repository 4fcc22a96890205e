/*
 * Dialog button listener that only dismisses the clicked dialog; its constructor argument is
 * ignored.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {

    DismissClickListener3(DeleteAccountClickListener2 parent) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
