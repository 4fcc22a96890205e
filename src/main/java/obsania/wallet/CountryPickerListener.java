/*
 * On click, opens a CountryPickerFragment dialog with a country-choice title under tag
 * COUNTRY_PICKER; the selection goes to a LoginCallback holding the activity and the fragment.
 */
package obsania.wallet;

import android.os.Bundle;
import android.view.View;

class CountryPickerListener implements View.OnClickListener
{
	final LoginActivity activity;
	CountryPickerListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view)
	{

		CountryPickerFragment fragment = new CountryPickerFragment();
		Bundle args = new Bundle();
		args.putString("dialogTitle", "Выберите страну");
		fragment.setArguments(args);
		fragment.setListener(new LoginCallback(activity, fragment));
		fragment.show(activity.getSupportFragmentManager(), "COUNTRY_PICKER");
	}
}
