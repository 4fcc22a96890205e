/*
 * Each click on the bound button appends the digit "4" to the PIN being entered on the PinCode2
 * screen.
 */
package obsania.wallet;

import android.view.View;

class DigitButtonListener implements android.view.View.OnClickListener {

    final PinCode2 activity;

    DigitButtonListener(PinCode2 pinCode2) {
        activity = pinCode2;

    }

    public void onClick(View v) {
        activity.addPinDigit("4");
    }
}
