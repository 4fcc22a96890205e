package obsania.wallet;

import android.content.DialogInterface;

class MyCardsNoOpClickListener implements DialogInterface.OnClickListener {
   MyCardsNoOpClickListener(MyCards myCards) {
   }

   public void onClick(DialogInterface dialogInterface, int i) {
   }
}
