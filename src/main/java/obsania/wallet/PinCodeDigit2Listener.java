/*
 * Keypad click handler that passes the digit "2" to the host PinCode's addDigit on every tap.
 */
package obsania.wallet;

import android.view.View;

class PinCodeDigit2Listener implements View.OnClickListener {
    final PinCode pinCode;

    @Override
    public void onClick(View view)
    {
        pinCode.addDigit("2");
    }

    PinCodeDigit2Listener(PinCode hostActivity)
    {
        pinCode = hostActivity;
    }
}
