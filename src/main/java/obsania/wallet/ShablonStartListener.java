/*
 * Opens WalletShablon for a result with request code 2, passing the payment's articulCode as the
 * "articul" extra. The result returns to WalletPayment's onActivityResult.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class ShablonStartListener implements View.OnClickListener {
final WalletPayment payment;
@Override
public void onClick(View v) {
	Intent intent = new Intent(payment.getApplicationContext(), WalletShablon.class);
    intent.putExtra("articul",payment.articulCode);
    payment.startActivityForResult(intent, 2);
       }

ShablonStartListener(WalletPayment walletPayment) {
    payment = walletPayment;
   }   
}
