/*
 * Click handler for the 3 key that appends "3" to the PIN on the PinCode screen.
 */
package obsania.wallet;

import android.view.View;

class PinCodeDigit3Listener implements View.OnClickListener{
	
	final PinCode activity;
	
	PinCodeDigit3Listener(PinCode a){
		activity = a;
				
	}
	
	@Override
    public void onClick(View v) {
		activity.addDigit("3");
    }
}
