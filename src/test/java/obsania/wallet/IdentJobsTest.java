package obsania.wallet;

import static obsania.wallet.StandIn.alertShown;
import static obsania.wallet.StandIn.alertText;
import static obsania.wallet.StandIn.clickAlert;
import static obsania.wallet.StandIn.started;
import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.bank.Bank;

/** The screens nothing in the app opens yet: Identification (OCIDM, then the photo), the Wallet home, Person (OCPRF). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IdentJobsTest {

    private Application app;
    private DatabaseHelper db;
    private String[] seeded;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(app);
        db = new DatabaseHelper(app, "ObsaNiaWallet.db", null, MenuHome.versionCode);
        Bank.User u = StandIn.server().bank.users.get(StandIn.PHONE);
        seeded = new String[]{u.last, u.first, u.middle, u.passport, u.birthday, u.address, u.inn, u.gender};
    }

    /** The other tests log in with the seeded profile, which these screens change at the bank. */
    @After
    public void keepTheSeededProfile() {
        Bank.User u = StandIn.server().bank.users.get(StandIn.PHONE);
        u.last = seeded[0];
        u.first = seeded[1];
        u.middle = seeded[2];
        u.passport = seeded[3];
        u.birthday = seeded[4];
        u.address = seeded[5];
        u.inn = seeded[6];
        u.gender = seeded[7];
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void identificationChecksTheFormSendsItThenSendsThePassportPhoto() {
        Identification ident = Robolectric.buildActivity(Identification.class).setup().get();
        assertEquals("Каримов", ident.lastNameField.getText().toString());
        assertEquals("12.03.1985", ident.birthdayField.getText().toString());
        ident.findViewById(R.id.send).performClick();
        assertNotNull(ident.addressField.getError());
        type(ident, R.id.address, "г. Душанбе, ул. Рудаки 10");
        type(ident, R.id.inn, "123456789");
        type(ident, R.id.place, "ОВД Сино");
        type(ident, R.id.date, "01.03.2015");
        ident.findViewById(R.id.send).performClick();
        assertEquals("Выберите фотографию снимка паспорта с лицом", alertShown());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ident.findViewById(R.id.choose).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(ident).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        shadowOf(ident).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));

        ident.findViewById(R.id.send).performClick();
        waitFor(() -> alertText() != null && alertText().startsWith("Проверьте данные"));
        assertTrue(alertText(), alertText().contains("ОВД Сино"));
        clickAlert(AlertDialog.BUTTON_POSITIVE);
        waitFor(ident::isFinishing);
        Bank.User user = StandIn.server().bank.users.get(StandIn.PHONE);
        assertEquals("123456789", user.inn);
        assertTrue(user.passportPhoto.length > 0);
    }

    @Test
    public void walletShowsItsTwoTabsOpensTheDrawerScreensAndLogsOut() {
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = wallet.findViewById(R.id.hometabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Перевод", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Мои счета", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals("У Вас еще нет счета к оплате", alertShown());
        ShadowDialog.getLatestDialog().dismiss();
        View header = ((NavigationView) wallet.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Каримов Фаридун", ((TextView) header.findViewById(R.id.prfname)).getText().toString());

        NavigationView nav = wallet.findViewById(R.id.nav_view);
        wallet.onNavigationItemSelected(nav.getMenu().findItem(R.id.qrs_report));
        started(wallet, WalletDepositList.class);
        wallet.onNavigationItemSelected(nav.getMenu().findItem(R.id.exit));
        shadowOf(Looper.getMainLooper()).idle();
        clickAlert(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(wallet.isFinishing());
        try (Cursor c = db.getReadableDatabase().rawQuery("select loginstatus from login where phone=?", new String[]{StandIn.PHONE})) {
            assertTrue(c.moveToFirst());
            assertEquals("0", c.getString(0));
        }
    }

    @Test
    public void personRefusesAShortFormThenSavesTheProfileAtTheBankAndLocally() {
        Person person = Robolectric.buildActivity(Person.class).setup().get();
        assertEquals("Каримов", person.lastNameField.getText().toString());
        type(person, R.id.number, "A12");
        person.findViewById(R.id.yes_button).performClick();
        assertEquals("Заполните все обязательные поля ", alertShown());
        ShadowDialog.getLatestDialog().dismiss();

        type(person, R.id.lastname, "Рахимова");
        type(person, R.id.name, "Дилноза");
        type(person, R.id.number, "A7654321");
        ((Spinner) person.findViewById(R.id.gender)).setSelection(1);
        person.findViewById(R.id.yes_button).performClick();
        assertEquals("Данные профиля сохранены", alertShown());
        Bank.User user = StandIn.server().bank.users.get(StandIn.PHONE);
        assertEquals("Рахимова", user.last);
        assertEquals("f", user.gender);
        try (Cursor c = db.getReadableDatabase().rawQuery("select i,p,gender,birthday from profile", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Дилноза", c.getString(0));
            assertEquals("A7654321", c.getString(1));
            assertEquals("f", c.getString(2));
            assertEquals("19850312", c.getString(3));
        }
    }
}
