package obsania.wallet;

import android.content.DialogInterface;

class PaymentStatusDismissClickListener implements DialogInterface.OnClickListener {
   PaymentStatusDismissClickListener(PaymentStatusTask2 task) {
   }

   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
