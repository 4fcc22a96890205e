package obsania.wallet;

import android.content.DialogInterface;

class CardPaymentDismissClickListener implements DialogInterface.OnClickListener {
   CardPaymentDismissClickListener(CardPaymentTask task) {
   }

   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
