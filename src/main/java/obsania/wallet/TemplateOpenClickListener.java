/*
 * Opens the WalletShablon screen for the payment's articul and waits for its result.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class TemplateOpenClickListener implements View.OnClickListener {

    final WalletPayment2 payment;

    TemplateOpenClickListener(WalletPayment2 activity) {
            this.payment = activity;
    }


    @Override
    public void onClick(View v) {

        Intent templates = new Intent(payment.getApplicationContext(), WalletShablon.class);
        templates.putExtra("articul", payment.articul);

        // Request code 2 identifies this result when it comes back to WalletPayment2.
        payment.startActivityForResult(templates, 2);


    }
}
