package obsania.wallet;

import android.view.View;

class WalletDepositValueCloseListener implements View.OnClickListener {
   final WalletDepositValue activity;

   WalletDepositValueCloseListener(WalletDepositValue activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
