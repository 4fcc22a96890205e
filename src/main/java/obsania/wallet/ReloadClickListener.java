/*
 * On click, dismisses whatever WalletPayment2's static dataHolder holds.
 */
package obsania.wallet;

import android.view.View;

 class ReloadClickListener implements View.OnClickListener {
   ReloadClickListener(CreditBottomSheet sheet) {
   }

   @Override
   public void onClick(View view) {
      WalletPayment2.dataHolder.dismiss();
   }
}
