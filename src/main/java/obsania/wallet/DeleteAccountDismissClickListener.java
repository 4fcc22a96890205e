package obsania.wallet;

import android.content.DialogInterface;

class DeleteAccountDismissClickListener implements DialogInterface.OnClickListener {
   DeleteAccountDismissClickListener(DeleteAccountListener listener) {
   }

   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
