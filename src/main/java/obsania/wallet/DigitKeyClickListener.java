/*
 * Key listener for the PinCode screen that appends the digit "8" to the entered code on every
 * click.
 */
package obsania.wallet;

import android.view.View;

class DigitKeyClickListener implements View.OnClickListener {
    private final PinCode pinCode;

    DigitKeyClickListener(PinCode pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    public void onClick(View v) {
        pinCode.addDigit("8");
    }
}
