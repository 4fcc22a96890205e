/*
 * Keeps the payment screen's pay button in step with a compound button. Checking it enables the
 * pay button with the active blue background, and unchecking disables it with the inactive grey
 * one.
 */
package obsania.wallet;

import android.content.Context;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

class PaymentButtonToggle implements CompoundButton.OnCheckedChangeListener {
    final WalletDepositPayment paymentScreen;

    PaymentButtonToggle(WalletDepositPayment payment) {
        paymentScreen = payment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch sets the enabled state and the background together, so the button's look
        // matches whether it can be pressed.
        Button payButton;
        payButton = paymentScreen.payButton;
        if(isChecked)
        {
            payButton.setEnabled(true);
            payButton = paymentScreen.payButton;
            payButton.setBackground(ContextCompat.getDrawable(paymentScreen.getApplicationContext(), R.drawable.active_blue_button));
            return;
        } else
        {
            payButton.setEnabled(false);
            payButton = paymentScreen.payButton;
            payButton.setBackground(ContextCompat.getDrawable(paymentScreen.getApplicationContext(), R.drawable.noactive_grey_button));
            return;
        }
    }
}
