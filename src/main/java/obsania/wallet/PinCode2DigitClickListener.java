package obsania.wallet;

import android.view.View;

class PinCode2DigitClickListener implements View.OnClickListener {
    final PinCode2 pinCode;

    PinCode2DigitClickListener(PinCode2 pincode2) {
        pinCode = pincode2;
    }

    public void onClick(View view) {
        pinCode.addPinDigit("1");
    }
}
