package obsania.wallet;

import android.view.View;

class DigitSevenListener implements View.OnClickListener {
    final PinCode pinCode;

    DigitSevenListener(PinCode pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    public void onClick(View view) {
        pinCode.addDigit("7");
    }
}
