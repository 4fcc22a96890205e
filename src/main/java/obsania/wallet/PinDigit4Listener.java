/*
 * Click handler for a keypad button that adds the digit 4 to the PinCode entry it holds.
 */
package obsania.wallet;

import android.view.View;

class PinDigit4Listener implements View.OnClickListener {
    
    @Override
    public void onClick(View v) {
        pinCode.addDigit("4");
    }

    PinDigit4Listener(PinCode host) {
        this.pinCode = host;
    }

    // fields
    final PinCode pinCode;
}
