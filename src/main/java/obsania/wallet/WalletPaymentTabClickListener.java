package obsania.wallet;

import android.view.View;

class WalletPaymentTabClickListener implements View.OnClickListener {
   WalletPaymentTabClickListener(CreditBottomSheet2 sheet) {
   }

   public void onClick(View view) {
      WalletPayment.paymentHelper.dismiss();
   }
}
