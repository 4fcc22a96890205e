package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** The launcher: onboarding slides on the first start, then the PIN screen of a logged-in user or the login screen. */
public class WelcomeActivity extends AppCompatActivity {
    // the database version of every helper on ObsaNiaWallet.db: the app's versionCode
    static int dbVersion = 2;
    int[] pages = {R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3};
    ViewPager pager;
    WelcomePrefs welcomePrefs;

    static int nextIndex(WelcomeActivity activity, int step) {
        return activity.pager.getCurrentItem() + step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            dbVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        writeServerSettings(this);
        welcomePrefs = new WelcomePrefs(this);
        if (!welcomePrefs.isFirstTimeLaunch()) {
            finishWelcome();
            return;
        }
        setContentView(R.layout.activity_welcome);
        pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(WelcomeActivity.this).inflate(pages[position], container, false);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        ((Button) findViewById(R.id.btn_next)).setOnClickListener(new WelcomeNextClickListener(this));
        ((Button) findViewById(R.id.btn_skip)).setOnClickListener(new WelcomeActivityClickListener(this));
    }

    /** The server address (settings resources) and the device id, which every request reads from the prefs. */
    static void writeServerSettings(android.content.Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mses", MODE_PRIVATE).edit();
        editor.putString("ipaddress", context.getString(R.string.server_ip));
        editor.putString("port", context.getString(R.string.server_port));
        editor.putString("imei", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.commit();
    }

    void onButtonClick() {
        finishWelcome();
    }

    void finishWelcome() {
        welcomePrefs.setFirstTimeLaunch(false);
        Intent intent;
        if (new DatabaseHelper(this, "ObsaNiaWallet.db", null, dbVersion).GetData(this)) {
            intent = new Intent(this, PinCode.class);
            if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
