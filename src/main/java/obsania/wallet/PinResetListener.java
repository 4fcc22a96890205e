/*
 * Clears the saved PIN by setting statuspin to "0" and pin to empty, then asks PinCode2 for a new
 * code.
 */
package obsania.wallet;

import android.content.SharedPreferences;
import android.view.View;

class PinResetListener implements View.OnClickListener {
    final PinCode2 pinCode;	 

	  @Override
	  public void onClick(View v) {
		 SharedPreferences.Editor prefEditor = pinCode.preferences.edit();
		 prefEditor.putString("statuspin","0");
		 prefEditor.putString("pin","");
		 // commit() writes synchronously, so the cleared values are stored before requestCode()
		 // runs.
		 prefEditor.commit();
       	 pinCode.requestCode();
    }

	  PinResetListener(PinCode2 pCode) {
        pinCode = pCode;
      }

}
