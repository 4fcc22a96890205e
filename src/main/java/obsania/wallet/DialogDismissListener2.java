/*
 * Dialog button handler that closes the dialog and does nothing else; the PinCodeTask2 argument is
 * not stored.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener
{
    DialogDismissListener2(PinCodeTask2 pinCodeTask2)
    {

    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
