/*
 * On click, stores art 200 and artv with the bill-issuing label in shared preferences, committing
 * synchronously before WalletPayment2 is started.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class PaymentClickListener implements android.view.View.OnClickListener
{
	final MyBills mybills;
	
	PaymentClickListener(MyBills mb)
	{
		mybills = mb;
	}

	@Override
	public void onClick(View v)
	{
		SharedPreferences.Editor editor = mybills.prefs.edit();
		editor.putString("art", "200");
		editor.putString("artv", "Выписать счет");
		editor.commit();			
		mybills.startActivity(new Intent(mybills, WalletPayment2.class));
	}

}
