package obsania.wallet;

import android.content.DialogInterface;

class QrListDismissClickListener implements DialogInterface.OnClickListener {
   QrListDismissClickListener(QrListTask task) {
   }

   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
