package obsania.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the bank stand-in, then the launcher WelcomeActivity in Robolectric, and prints
 * the texts each screen shows while "Пропустить" leads on to the login screen.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b7d4e11");
        System.out.println("bank stand-in on port " + StandIn.server().port);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
        print(welcome);
        welcome.findViewById(R.id.btn_skip).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        print(Robolectric.buildActivity(LoginActivity.class, next).setup().visible().get());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
