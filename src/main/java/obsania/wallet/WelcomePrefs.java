package obsania.wallet;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePrefs {
    SharedPreferences.Editor editor;
    Context context;
    SharedPreferences preferences;

    public WelcomePrefs(Context context) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences("androidhive-welcome", 0);
        this.editor = this.preferences.edit();
    }
}
