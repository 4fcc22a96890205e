/*
 * Click listener for one keypad button; it always appends the digit "9" to the PinCode entry
 * through addDigit.
 */
package obsania.wallet;

import android.view.View;

class PinDigitClickListener implements View.OnClickListener {

    final PinCode activity;

    PinDigitClickListener(PinCode parent) {
        activity = parent;
    }

    @Override
    public void onClick(View button) {
        activity.addDigit("9");
    }
}
