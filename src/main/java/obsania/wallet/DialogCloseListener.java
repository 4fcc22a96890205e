/*
 * Dialog button handler that only dismisses its dialog; the listener passed to the constructor is
 * discarded.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {
    DialogCloseListener(ClearNotificationsClickListener clearListener){}
    public void onClick(DialogInterface dialog,int which){dialog.dismiss();}
}
