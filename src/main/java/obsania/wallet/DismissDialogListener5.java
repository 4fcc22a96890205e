/*
 * Dialog button handler for the QR list adapter that simply dismisses the dialog it was attached
 * to.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
   DismissDialogListener5(QRListAdapter adapter) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
