/*
 * On click, stores in the screen's prefs a "url" made of a fixed address plus the saved phone
 * number (empty if none) and a fixed "title", then starts WalletCredit.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import com.android.tools.r8.GeneratedOutlineSupport;


class IdentOpenListener implements View.OnClickListener
{
    final ProfileFragment screen;

    IdentOpenListener(ProfileFragment screen)
    {
        this.screen = screen;
    }

    public void onClick(View view)
    {
        SharedPreferences.Editor prefsEditor = this.screen.prefs.edit();
        prefsEditor.putString("url", GeneratedOutlineSupport.newBuilder("https://ident.example/?tel=").append(this.screen.prefs.getString("phone", "")).toString());
        prefsEditor.putString("title", "Идентификация");
        // commit writes synchronously, so the values are in place before the activity launches.
        prefsEditor.commit();
        Intent intent = new Intent(this.screen.getActivity(), WalletCredit.class);
        this.screen.startActivity(intent);
    }
}
