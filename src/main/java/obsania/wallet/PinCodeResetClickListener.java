package obsania.wallet;

import android.content.SharedPreferences;
import android.view.View;

class PinCodeResetClickListener implements View.OnClickListener
{
    final PinCode activity;
    
    PinCodeResetClickListener(final PinCode activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final SharedPreferences.Editor edit = this.activity.prefs.edit();
        edit.putString("statuspin", "0");
        edit.putString("pin", "");
        edit.commit();
        this.activity.sendRegistrationRequest();
    }
}
