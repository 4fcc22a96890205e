/*
 * A dialog button handler that only dismisses its dialog. The CardPickClickListener passed to the
 * constructor is not kept.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissClickListener4 implements DialogInterface.OnClickListener {
    DismissClickListener4(CardPickClickListener cardPickClickListener) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
