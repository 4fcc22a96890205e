package obsania.wallet;

import static obsania.wallet.StandIn.alertShown;
import static obsania.wallet.StandIn.clickAlert;
import static obsania.wallet.StandIn.dialogAfter;
import static obsania.wallet.StandIn.message;
import static obsania.wallet.StandIn.started;
import static obsania.wallet.StandIn.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.List;

import stubs.bank.Bank;

/** The start jobs: launcher, phone registration, agreement, SMS code, PIN create / log-in / forgot, log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartJobsTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("mses", Context.MODE_PRIVATE);
        StandIn.server();
        // what the device does at process start: the Firebase start-up provider, a device id
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b7d4e11");
    }

    /** A phone the stand-in has just registered (OCREG), with its SMS code confirmed: statuspin 0, no PIN yet. */
    private Bank.User newUser(String phone) {
        List<String> replies = new ArrayList<>();
        new ApiService("127.0.0.1", StandIn.server().port, "OCREG" + phone + "$$test##", replies::add).sendRequest();
        Bank.User u = StandIn.server().bank.users.get(phone);
        prefs.edit().putString("ipaddress", "127.0.0.1").putString("port", String.valueOf(StandIn.server().port)).putString("imei", "test")
                .putString("phone", phone).putString("pass", u.password).putString("statuspin", "0").putString("pincode", "").putString("pin", "").commit();
        return u;
    }

    @Test
    public void launchShowsTheSlidesThenTheLoginScreenAndWritesTheServerSettings() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(3, welcome.pager.getAdapter().getCount());
        welcome.findViewById(R.id.btn_next).performClick();
        assertEquals(1, welcome.pager.getCurrentItem());
        welcome.findViewById(R.id.btn_skip).performClick();
        started(welcome, LoginActivity.class);
        assertEquals("127.0.0.1", prefs.getString("ipaddress", ""));
        assertEquals("3434", prefs.getString("port", ""));
        assertEquals("5a1f0c2e9b7d4e11", prefs.getString("imei", ""));
        // the slides are shown once
        assertFalse(new WelcomePrefs(app).isFirstTimeLaunch());
    }

    @Test
    public void launchOfALoggedInUserOpensThePinScreenWithTheNotificationExtras() {
        new WelcomePrefs(app).setFirstTimeLaunch(false);
        DatabaseHelper db = new DatabaseHelper(app, "ObsaNiaWallet.db", null, WelcomeActivity.dbVersion);
        db.CreateTable();
        db.getWritableDatabase().execSQL("insert into login(loginstatus,phone,password,statuspin,pincode,version) values('1',?,?,'1',?,'')",
                new Object[]{StandIn.PHONE, StandIn.PASS, Bank.md5(StandIn.PIN)});
        Intent push = new Intent(app, WelcomeActivity.class).putExtra("PendingActivity", "pay");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, push).setup().get();
        Intent pin = started(welcome, PinCode.class);
        assertEquals("pay", pin.getStringExtra("PendingActivity"));
        assertEquals(StandIn.PHONE, prefs.getString("phone", ""));
    }

    @Test
    public void loginRefusesAShortPhoneThenRegistersThePhoneAndOpensTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.country_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        ((EditText) picker.getView().findViewById(R.id.country_code_picker_search)).setText("Росс");
        ListView countries = picker.getView().findViewById(R.id.country_code_picker_listview);
        shadowOf(countries).performItemClick(0);
        EditText phone = login.findViewById(R.id.phone);
        assertEquals("+7", phone.getText().toString());

        phone.setText("+99290");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.error_invalid_phone), phone.getError().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());

        phone.setText("+992 900 000 077");
        login.findViewById(R.id.login_button).performClick();
        started(login, Dogovor.class);
        assertEquals("992900000077", prefs.getString("phone", ""));
        assertFalse(StandIn.server().bank.users.get("992900000077").smsCode.isEmpty());
    }

    @Test
    public void agreementAcceptOpensTheSmsScreenAndDeclineCloses() {
        Dogovor dogovor = Robolectric.buildActivity(Dogovor.class).setup().get();
        dogovor.findViewById(R.id.accept).performClick();
        started(dogovor, SMSActivity.class);
        Dogovor declined = Robolectric.buildActivity(Dogovor.class).setup().get();
        declined.findViewById(R.id.decline).performClick();
        assertTrue(declined.isFinishing());
    }

    @Test
    public void smsCodeShowsTheServersCommentWhenWrongAndOpensThePinScreenWhenRight() {
        prefs.edit().putString("ipaddress", "127.0.0.1").putString("port", String.valueOf(StandIn.server().port))
                .putString("imei", "test").putString("phone", StandIn.PHONE).commit();
        SMSActivity sms = Robolectric.buildActivity(SMSActivity.class).setup().get();
        TextView code = sms.findViewById(R.id.sms);
        code.setText("0000");
        sms.findViewById(R.id.sms_button).performClick();
        assertEquals("Неверный код из СМС", alertShown());

        code.setText("4821");
        sms.findViewById(R.id.sms_button).performClick();
        assertEquals("true", started(sms, PinCode.class).getStringExtra("auth"));
        assertEquals(StandIn.PASS, prefs.getString("pass", ""));
        assertTrue(new DatabaseHelper(app, "ObsaNiaWallet.db", null, WelcomeActivity.dbVersion).GetData(app) == false);
    }

    @Test
    public void createPinAsksTwiceAndStartsOverOnAMismatch() {
        Bank.User u = newUser("992900000078");
        PinCode first = Robolectric.buildActivity(PinCode.class).setup().get();
        assertEquals(first.getString(R.string.accesscode), ((TextView) first.findViewById(R.id.textaccess)).getText().toString());
        typePin(first, "2468");
        Intent repeat = started(first, PinCode.class);
        assertEquals("2468", prefs.getString("pin", ""));

        PinCode second = Robolectric.buildActivity(PinCode.class, repeat).setup().get();
        assertEquals(second.getString(R.string.repeataccesscode), ((TextView) second.findViewById(R.id.textaccess)).getText().toString());
        typePin(second, "1357");
        started(second, PinCode.class);
        assertEquals("", prefs.getString("pin", ""));

        prefs.edit().putString("pin", "2468").commit();
        PinCode third = Robolectric.buildActivity(PinCode.class, repeat).setup().get();
        typePin(third, "2468");
        started(third, MenuHome.class);
        assertEquals(Bank.md5("2468"), u.pinMd5);
        // the wallet card the bank opened for the new user is stored
        try (android.database.Cursor cards = new DatabaseHelper(app, "ObsaNiaWallet.db", null, WelcomeActivity.dbVersion).getReadableDatabase()
                .rawQuery("select saldok from crd where phone=?", new String[]{u.phone})) {
            assertEquals(1, cards.getCount());
            assertTrue(cards.moveToFirst());
            assertEquals("0.00", cards.getString(0));
        }
    }

    @Test
    public void pinLogInOnlineStoresTheAccountAndOpensTheMainScreen() {
        StandIn.smsConfirmed(app);
        PinCode pin = Robolectric.buildActivity(PinCode.class).setup().get();
        typePin(pin, StandIn.PIN);
        started(pin, MenuHome.class);
        DatabaseHelper db = new DatabaseHelper(app, "ObsaNiaWallet.db", null, WelcomeActivity.dbVersion);
        assertTrue(db.GetData(app));
        // every card of the reply is stored, the last (the bonus card) too
        try (android.database.Cursor cards = db.getReadableDatabase().rawQuery("select pan from crd where phone=?", new String[]{StandIn.PHONE})) {
            assertEquals(StandIn.server().bank.cardsOf(StandIn.PHONE).size(), cards.getCount());
        }
        assertFalse(prefs.getString("version", "").isEmpty());
        assertTrue(prefs.getInt("SRV", 0) > 0);
    }

    @Test
    public void aWrongPinIsRefusedOnTheDeviceThenByTheBankWhichKeepsThePin() {
        StandIn.smsConfirmed(app);
        PinCode pin = Robolectric.buildActivity(PinCode.class).setup().get();
        typePin(pin, "9999");
        Intent again = started(pin, PinCode.class);
        assertEquals("0", prefs.getString("statuspin", ""));
        assertEquals("Коды доступа не совпадают", alertShown());
        ShadowDialog.getLatestDialog().dismiss();
        PinCode second = Robolectric.buildActivity(PinCode.class, again).setup().get();
        typePin(second, "9999");
        assertEquals("Неверный PIN-код", alertShown());
        assertEquals(Bank.md5(StandIn.PIN), StandIn.server().bank.users.get(StandIn.PHONE).pinMd5);
    }

    @Test
    public void pinLogInFromAnOldVersionAsksToUpdateAndOpensTheStore() {
        StandIn.smsConfirmed(app);
        StandIn.server().bank.minAppVersion = 3;
        try {
            Intent again = new Intent(app, PinCode.class).putExtra("auth", "true");
            PinCode pin = Robolectric.buildActivity(PinCode.class, again).setup().get();
            typePin(pin, StandIn.PIN);
            assertEquals("Вышла новая версия приложения", alertShown());
            clickAlert(AlertDialog.BUTTON_POSITIVE);
            assertEquals("market://details?id=obsania.wallet", shadowOf(pin).getNextStartedActivity().getDataString());
        } finally {
            StandIn.server().bank.minAppVersion = 1;
        }
    }

    @Test
    public void pinLogInFromAnOlderThanTheCurrentVersionEndsOnTheMainScreenWithTheNotice() {
        StandIn.smsConfirmed(app);
        StandIn.server().bank.currentAppVersion = 3;
        try {
            PinCode pin = Robolectric.buildActivity(PinCode.class).setup().get();
            typePin(pin, StandIn.PIN);
            Robolectric.buildActivity(MenuHome.class, started(pin, MenuHome.class)).setup();
            AlertDialog notice = (AlertDialog) dialogAfter(null);
            assertEquals("Доступна новая версия приложения", message(notice));
            assertEquals("Обновить", notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals("Не сейчас", notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        } finally {
            StandIn.server().bank.currentAppVersion = 2;
        }
    }

    @Test
    public void pinLogInOfflineOpensTheMainScreenWithoutTheBank() {
        StandIn.smsConfirmed(app);
        CardDatabaseHelper db = new DatabaseHelper(app, "ObsaNiaWallet.db", null, WelcomeActivity.dbVersion);
        db.createOperatorTables();
        for (int i = 0; i < 3; i++) db.execute("insert into operator(articul,name) values('" + i + "','op')");
        prefs.edit().putString("version", "7").putString("port", "1").commit();
        PinCode pin = Robolectric.buildActivity(PinCode.class).setup().get();
        typePin(pin, StandIn.PIN);
        started(pin, MenuHome.class);
        // a wrong PIN is refused on the device
        PinCode wrong = Robolectric.buildActivity(PinCode.class).setup().get();
        typePin(wrong, "0000");
        assertEquals(wrong.getString(R.string.erroraccesscode), alertShown());
    }

    @Test
    public void forgotPinAsksTheBankForANewOne() {
        StandIn.smsConfirmed(app);
        prefs.edit().putString("phone", "992900000002").putString("pass", "Lm4r8TzW").commit();
        PinCode pin = Robolectric.buildActivity(PinCode.class).setup().get();
        pin.findViewById(R.id.forget).performClick();
        assertEquals("Новый PIN отправлен по СМС", alertShown());
        assertEquals("0", prefs.getString("statuspin", ""));
        ShadowDialog.getLatestDialog().dismiss();
        Bank.User other = StandIn.server().bank.users.get("992900000002");
        try {
            assertTrue(other.sms, other.sms.startsWith("new PIN "));
            String newPin = other.sms.substring(8);
            Intent again = new Intent(app, PinCode.class).putExtra("auth", "true");
            PinCode wrong = Robolectric.buildActivity(PinCode.class, again).setup().get();
            typePin(wrong, "5678".equals(newPin) ? "5679" : "5678");
            assertEquals("Неверный PIN-код", alertShown());
            ShadowDialog.getLatestDialog().dismiss();
            PinCode right = Robolectric.buildActivity(PinCode.class, again).setup().get();
            typePin(right, newPin);
            started(right, MenuHome.class);
        } finally {
            other.pinMd5 = Bank.md5("5678"); // the PIN the other tests log in with
        }
    }

    @Test
    public void fingerprintLogsIn() {
        StandIn.smsConfirmed(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        PinCode pin = Robolectric.buildActivity(PinCode.class).setup().get();
        assertEquals("Код доступа или отпечаток пальца", ((TextView) pin.findViewById(R.id.textaccess)).getText().toString());
        sensor.authenticationSucceeds();
        started(pin, MenuHome.class);
    }

    @Test
    public void otherPinScreenLogsIn() {
        StandIn.smsConfirmed(app);
        new DatabaseHelper(app, "ObsaNiaWallet.db", null, WelcomeActivity.dbVersion).createUserTables();
        PinCode2 pin = Robolectric.buildActivity(PinCode2.class).setup().get();
        typePin(pin, StandIn.PIN);
        started(pin, MenuHome.class);
    }

    @Test
    public void logOutFromTheMainScreenOpensTheLoginScreen() {
        StandIn.logIn(app);
        org.robolectric.android.controller.ActivityController<MenuHome> screen = Robolectric.buildActivity(MenuHome.class).setup();
        MenuHome home = screen.get();
        home.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.exit));
        assertEquals("Вы действительно хотите выйти?", alertShown());
        clickAlert(AlertDialog.BUTTON_NEUTRAL);
        Intent login = started(home, Autorization.class);
        assertNotNull(login);
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(home.isFinishing()); // back on the login screen doesn't return to the logged-out main screen
        screen.pause().stop().destroy();

    }
}
