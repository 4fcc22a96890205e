/*
 * Saves the switch state under playAmount in MenuHome's prefs as the string "true" or "false", not
 * a boolean, so readers must use getString; commit writes it synchronously.
 */
package obsania.wallet;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Stores the "playAmount" setting when the switch changes.
 */
class PlayAmountListener implements CompoundButton.OnCheckedChangeListener {
    final MenuHome home;

    PlayAmountListener(MenuHome home) {
        this.home = home;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor pEditor = home.prefs.edit();
        if(isChecked){
            pEditor.putString("playAmount", "true");
        }else{
            pEditor.putString("playAmount", "false");
        }
        pEditor.commit();
    }
}
