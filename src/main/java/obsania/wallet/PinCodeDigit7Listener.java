/*
 * Click handler for the 7 key that appends "7" to the PIN on the PinCode2 screen.
 */
package obsania.wallet;

import android.view.View;

class PinCodeDigit7Listener implements View.OnClickListener{
	
	final PinCode2 activity;
	
	PinCodeDigit7Listener(PinCode2 a){
		activity = a;
				
	}
	
	@Override
    public void onClick(View v) {
		activity.addPinDigit("7");
    }
}
