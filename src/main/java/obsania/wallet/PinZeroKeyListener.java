/*
 * Keypad handler for the zero key: each click appends "0" to the PIN being entered through
 * PinCode.addDigit.
 */
package obsania.wallet;

import android.view.View;

class PinZeroKeyListener implements View.OnClickListener {
	
	final PinCode pinCode;
  PinZeroKeyListener(PinCode pinCode) {
	super();
	this.pinCode = pinCode;
  }

  @Override
  public void onClick(View v) {
  	pinCode.addDigit("0");      
  }
}
