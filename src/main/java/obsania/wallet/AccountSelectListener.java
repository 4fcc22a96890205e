/*
 * Item-selection listener for an AdapterView; the constructor keeps no reference to its NewQRCode
 * argument, and neither callback changes any state.
 */
package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

class AccountSelectListener implements android.widget.AdapterView.OnItemSelectedListener 

{
	AccountSelectListener(NewQRCode qr)
	{
	
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		
	}

}
