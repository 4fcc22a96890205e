package obsania.wallet;

import android.content.DialogInterface;

class DialogDismissListener3 implements DialogInterface.OnClickListener {

   DialogDismissListener3(final QRListAdapter well) {
      
   }

   @Override public void onClick(DialogInterface dialog, int id) {
      dialog.dismiss();
   }
}
