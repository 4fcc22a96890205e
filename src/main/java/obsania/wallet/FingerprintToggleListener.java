package obsania.wallet;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class FingerprintToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MenuHome activity;

    FingerprintToggleListener(
            MenuHome home
    ) {
        this.activity = home;
    }

    public void onCheckedChanged(
            CompoundButton button,
            boolean isChecked
    ) {
        SharedPreferences.Editor edit = activity.prefs.edit();
        String status;
        if (isChecked) {
            status = "true";
        } else {
            status = "false";
        }
        edit.putString("statusfinger", status);
        edit.commit();
    }
}
