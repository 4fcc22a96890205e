/*
 * Click handler for a keypad button that adds the digit 8 to its PinCode2 entry.
 */
package obsania.wallet;

import android.view.View;

class PinDigit8Listener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        pinCode.addPinDigit("8");
    }

    PinDigit8Listener(PinCode2 host) {
        this.pinCode = host;
    }

    // fields
    final PinCode2 pinCode;
}
