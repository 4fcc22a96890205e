/*
 * Dialog button handler that only dismisses the dialog it belongs to; the task passed to the
 * constructor is not stored.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissClickListener6 implements android.content.DialogInterface.OnClickListener {
   DismissClickListener6(PinCodeTask3 task) {
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
