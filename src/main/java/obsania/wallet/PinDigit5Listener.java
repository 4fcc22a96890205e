/*
 * Keypad listener that passes the digit 5 to addDigit on its PinCode instance.
 */
package obsania.wallet;

import android.view.View;

class PinDigit5Listener implements android.view.View.OnClickListener

{
	final PinCode pincode;
	PinDigit5Listener(PinCode pc)
	{
		pincode = pc;
	}

	@Override
	public void onClick(View arg0)
	{
		pincode.addDigit("5");

	}

}
