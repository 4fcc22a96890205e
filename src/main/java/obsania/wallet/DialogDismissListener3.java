/*
 * Dialog button handler that only dismisses the dialog; the adapter given to the constructor is
 * not kept.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DialogDismissListener3 implements DialogInterface.OnClickListener {

   DialogDismissListener3(final QRListAdapter adapter) {
      
   }

   @Override public void onClick(DialogInterface dialog, int id) {
      dialog.dismiss();
   }
}
