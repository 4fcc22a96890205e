package obsania.wallet;

import static obsania.wallet.StandIn.alertShown;
import static obsania.wallet.StandIn.alertText;
import static obsania.wallet.StandIn.started;
import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.bank.Bank;

/** The main screen jobs: drawer, bottom navigation, promo code, switches, bell, QR scan, home tab, profile. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeJobsTest {

    private Application app;
    private SharedPreferences prefs;
    private DatabaseHelper db;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        StandIn.logIn(app);
        prefs = app.getSharedPreferences("mses", Context.MODE_PRIVATE);
        prefs.edit().putLong("contactDate", System.currentTimeMillis()).commit();
        db = new DatabaseHelper(app, "ObsaNiaWallet.db", null, MenuHome.versionCode);
    }

    private MenuHome home(Intent intent) {
        MenuHome home = Robolectric.buildActivity(MenuHome.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void drawer(MenuHome home, int item) {
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenShowsTheUserRoutesANotificationAndOpensTheBottomNavigationScreens() {
        Intent push = new Intent(app, MenuHome.class).putExtra("PendingActivity", "payment").putExtra("articul", "301")
                .putExtra("amount", "25").putExtra("account", "900000055");
        MenuHome home = home(push);
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("+" + StandIn.PHONE, ((TextView) header.findViewById(R.id.prfphone)).getText().toString());
        assertEquals("Каримов Ф.", ((TextView) header.findViewById(R.id.prfname)).getText().toString());
        started(home, WalletPayment.class);
        assertEquals("301", prefs.getString("art", ""));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_pay);
        started(home, WalletCategory.class);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_history);
        started(home, Extract.class);
    }

    @Test
    public void promoCodeIsRefusedWhenEmptyAndSentToTheBank() {
        MenuHome home = home(new Intent(app, MenuHome.class));
        drawer(home, R.id.promo);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Введите промокод", alertShown());
        ShadowDialog.getLatestDialog().dismiss();

        drawer(home, R.id.promo);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_groupName)).setText("100500");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> alertText() != null && alertText().startsWith("Промокод"));
        assertTrue(alertText(), alertText().startsWith("Промокод принят"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void drawerSwitchesStoreTheSoundSetting() {
        MenuHome home = home(new Intent(app, MenuHome.class));
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idle();
        home.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Switch play = home.findViewById(R.id.switchPlay);
        play.performClick();
        assertEquals("true", prefs.getString("playAmount", ""));
        play.performClick();
        assertEquals("false", prefs.getString("playAmount", ""));
    }

    @Test
    public void bellShowsTheUnreadCountAndOpensTheMessages() {
        for (String status : new String[]{"0", "3", "3", "1"})
            db.getWritableDatabase().execSQL("insert into messages(phone,title,message,status) values(?,?,?,?)", new Object[]{StandIn.PHONE, "t", "m", status});
        MenuHome home = home(new Intent(app, MenuHome.class));
        home.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", home.bellBadge.getText().toString());
        ((View) home.bellBadge.getParent()).performClick();
        started(home, WalletNotification.class);
    }

    @Test
    public void qrScanOfAnUnknownCodeSaysSo() {
        MenuHome home = home(new Intent(app, MenuHome.class));
        home.findViewById(R.id.qrcode).performClick();
        Intent scan = started(home, CaptureActivityPortrait.class);
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
        assertEquals("hello", alertShown());
    }

    @Test
    public void homeTabShowsTheBalanceAndSyncsAnEmptyCardTable() {
        MenuHome home = home(new Intent(app, MenuHome.class));
        waitFor(() -> WalletHomeFragment.bannerAdapter.getCount() > 0);
        ViewPager cards = home.findViewById(R.id.viewPager);
        waitFor(() -> cards.getChildCount() > 0);
        assertEquals(Bank.fmt(StandIn.server().bank.mainCard(StandIn.PHONE).balance) + " TJS", ((TextView) cards.getChildAt(0).findViewById(R.id.balance)).getText().toString());
        GridView grid = home.findViewById(R.id.gridView);
        grid.performItemClick(grid, 2, 2);
        started(home, WalletShablon.class);
    }

    /** News opened again from the home grid lists each item once. */
    @Test
    public void newsReopenedFromTheHomeGridListsEachItemOnce() {
        MenuHome home = home(new Intent(app, MenuHome.class));
        for (int visit = 0; visit < 2; visit++) {
            // News shows the home tab anew behind it
            GridView grid = home.findViewById(R.id.gridView);
            grid.performItemClick(grid, 6, 6);
            News news = Robolectric.buildActivity(News.class, started(home, News.class)).setup().get();
            waitFor(() -> news.offset == 10 && !News.newsItems.contains(null));
            assertEquals(3, News.newsItems.size());
        }
    }

    @Test
    public void profileShowsTheStoredProfileAndOpensIdentification() {
        MenuHome home = home(new Intent(app, MenuHome.class));
        drawer(home, R.id.profile);
        assertEquals("Каримов", ((TextView) home.findViewById(R.id.fam)).getText().toString());
        assertEquals("12.03.1985", ((TextView) home.findViewById(R.id.birth)).getText().toString());
        assertEquals("Мужской", ((TextView) home.findViewById(R.id.pol)).getText().toString());
        prefs.edit().putString("p", "").commit();
        home.findViewById(R.id.person).performClick();
        started(home, WalletCredit.class);
        assertEquals("https://ident.example/?tel=" + StandIn.PHONE, prefs.getString("url", ""));
    }

    @Test
    public void mainActivityButtonOpensTheMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.open_menu).performClick();
        started(main, MenuHome.class);
    }
}
