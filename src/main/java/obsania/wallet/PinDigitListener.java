/*
 * Click listener that appends the digit "6" to its PinCode's entry on every tap.
 */
package obsania.wallet;

import android.view.View;

class PinDigitListener implements View.OnClickListener{
    final PinCode pinCode;
    @Override
    public void onClick(View v) {
        pinCode.addDigit("6");
    }
    PinDigitListener(PinCode parentPinCode){
        pinCode=parentPinCode;
    }
}
