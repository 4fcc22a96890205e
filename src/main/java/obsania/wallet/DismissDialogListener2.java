/*
 * Dismisses whichever dialog it is attached to as a button listener; it holds no state of its own.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int which)
    {

        dialog.dismiss();
    }

    DismissDialogListener2(DepositListAdapter depositListAdapter)
    {
    }
}
