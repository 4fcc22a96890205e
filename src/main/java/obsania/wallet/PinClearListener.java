/*
 * Backspace handler for the four-digit PIN entry. It clears the last filled digit and resets that
 * digit's dot image to R.drawable.circle.
 */
package obsania.wallet;

import android.view.View;

class PinClearListener  implements View.OnClickListener {

    PinClearListener(PinCode pinCode) {
        super();
        this.pinCode = pinCode;
    }

    @Override
    public void onClick(View v) {
        // Digits are checked from the fourth backwards, so each press clears exactly one digit.
        // When digits two to four are empty, the first digit and dot are cleared, even if already
        // empty.
        if (pinCode.digit4.length() > 0) {
            pinCode.digit4 = "";
            pinCode.dot4.setImageResource(R.drawable.circle);
        } else if (pinCode.digit3.length() > 0) {
            pinCode. digit3 = "";
            pinCode.dot3.setImageResource(R.drawable.circle);
        } else if (pinCode.digit2.length() > 0) {
            pinCode.digit2 = "";
            pinCode.dot2.setImageResource(R.drawable.circle);
        } else {
            pinCode.digit1 = "";
            pinCode.dot1.setImageResource(R.drawable.circle);
        }
    }
    final PinCode pinCode;
}
