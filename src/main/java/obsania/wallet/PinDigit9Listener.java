/*
 * Keypad listener that passes the digit 9 to addPinDigit on its PinCode2 instance.
 */
package obsania.wallet;

import android.view.View;

class PinDigit9Listener implements android.view.View.OnClickListener
{
	final PinCode2 pincode;
	PinDigit9Listener(PinCode2 pc)
	{
		pincode = pc;
	}

	@Override
	public void onClick(View arg0)
	{
		pincode.addPinDigit("9");
	}
}
