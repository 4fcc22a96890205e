/*
 * Opens WalletShablon for a result with request code 2, passing articulCode as "articul", only
 * while notePrefill is shorter than 3 characters; otherwise the click is ignored.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class ShablonClickListener implements View.OnClickListener {
    final WalletPayment payment;

    ShablonClickListener(final WalletPayment payment) {
        this.payment = payment;
    }

    @Override
    public void onClick(final View view) {
        if (this.payment.notePrefill.length() < 3) {
            final Intent intent = new Intent(this.payment.getApplicationContext(), WalletShablon.class);
            intent.putExtra("articul", this.payment.articulCode);
            this.payment.startActivityForResult(intent, 2);
        }
    }
}
