package obsania.wallet;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePrefs {
    SharedPreferences.Editor editor;
    Context context;
    SharedPreferences preferences;

    public WelcomePrefs(Context context) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences("androidhive-welcome", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public boolean isFirstTimeLaunch() {
        return preferences.getBoolean("IsFirstTimeLaunch", true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        editor.commit();
    }
}
