package obsania.wallet;

import android.view.View;

class Pin1ClickListener implements View.OnClickListener {
    final PinCode pinCode;

    Pin1ClickListener(PinCode pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    public void onClick(View view) {
        pinCode.addDigit("1");
    }
}
