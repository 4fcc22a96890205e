/*
 * Handles bottom-navigation taps on the home menu by starting the matching screen: cards, history,
 * payment categories or transfer.
 */
package obsania.wallet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;

class MenuNavListener implements com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener {
    final MenuHome home;
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Activity activity;
        Intent intent;
        // Unknown item ids start nothing and return false, which tells the navigation view not to
        // mark the item selected.
        switch (item.getItemId()) {
            case R.id.navigation_cards:
                activity = this.home;
                intent = new Intent(this.home.activity, MyCards.class);
                break;
            case R.id.navigation_history:
                SharedPreferences.Editor editor = this.home.prefs.edit();
                // cardnumber is emptied before the history screen opens. commit writes
                // synchronously, so the empty value is stored before Extract starts.
                editor.putString("cardnumber", "");
                editor.commit();
                activity = this.home;
                intent = new Intent(this.home.activity, Extract.class);
                break;
            case R.id.navigation_pay:
                activity = this.home;
                intent = new Intent(this.home.activity, WalletCategory.class);
                break;
            case R.id.navigation_transfer:
                activity = this.home;
                intent = new Intent(this.home.activity, WalletTransfer.class);
                break;
            default:
                return false;
        }
        // The intent uses home.activity as its context but is started from home itself.
        activity.startActivity(intent);
        return true;
    }

    MenuNavListener(MenuHome home) {
        this.home = home;
    }
}
