/*
 * Keypad click handler that passes the digit "6" to the host PinCode2's addPinDigit on every tap.
 */
package obsania.wallet;

import android.view.View;

class PinCodeDigit6Listener implements View.OnClickListener {

    final PinCode2 pinCode2;

    @Override
    public void onClick(View view) {

        pinCode2.addPinDigit("6");


    }

    PinCodeDigit6Listener(PinCode2 hostActivity) {
        pinCode2 = hostActivity;
    }
}
