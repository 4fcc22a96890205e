package obsania.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import stubs.bank.Bank;

/** The QR jobs (issue 8) against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QrJobsTest {

    private Application app;

    private Bank bank;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(app);
        bank = StandIn.server().bank;
        CardDatabaseHelper db = new DatabaseHelper(app, "ObsaNiaWallet.db", null, MenuHome.versionCode);
        db.createUserTables();
        db.execute("insert into crd(phone,account,name,saldok,code,pan,pand,exp,mn,mycard,nik,bank) values('" + StandIn.PHONE
                + "','20216972000000000001','Корти Милли','1500.00','1','4276100000000001','4276*Корти Милли*0001','2712','1','1','Корти Милли','DBC')");
    }

    /** The new-QR screen with an amount typed and an expiry picked days ahead; its button is then tapped. */
    private static NewQRCode newQr(String amount, int daysAhead) {
        NewQRCode screen = Robolectric.buildActivity(NewQRCode.class).setup().get();
        ((EditText) screen.findViewById(R.id.amount)).setText(amount);
        if (daysAhead != NO_DATE) {
            screen.findViewById(R.id.date).performClick();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, daysAhead);
            screen.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            screen.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen.findViewById(R.id.yes_button).performClick();
        return screen;
    }

    private static final int NO_DATE = Integer.MIN_VALUE;

    /** Job 5: a new QR code of a card, an amount and an expiry date is made at the bank (OCPAY CT07); OK closes the screen. */
    @Test
    public void newQrCodeIsMadeAtTheBank() {
        int before = bank.qrs.size();
        NewQRCode screen = newQr("25", 30);
        assertEquals("Платеж на сумму 25.00 TJS принят", StartJobsTest.alertShown());
        Bank.Qr made = bank.qrs.get(bank.qrs.size() - 1);
        assertEquals(before + 1, bank.qrs.size());
        assertEquals("4276100000000001", made.pan);
        assertEquals("25.00", Bank.fmt(made.balance));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 30);
        assertEquals(new SimpleDateFormat("yyMMdd").format(day.getTime()), made.expiry);
        CardsJobsTest.clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    /** The screen refuses an amount under 1, a missing date, a past date and one more than 31 days ahead, sending nothing. */
    @Test
    public void newQrCodeRefusesWrongInput() {
        int before = bank.qrs.size();
        newQr("0.5", 10);
        assertEquals("Минимальная сумма 6 сомони", StartJobsTest.alertText());
        newQr("", 10);
        assertEquals("Укажите сумму правильно", StartJobsTest.alertText());
        newQr("10", NO_DATE);
        assertEquals("Укажите дату истечения срока QR кода", StartJobsTest.alertText());
        newQr("10", -1);
        assertEquals("Укажите срок истечения правильно", StartJobsTest.alertText());
        newQr("10", 32);
        assertEquals("Не можете выбрать срок истечения более одного месяца", StartJobsTest.alertText());
        assertEquals(before, bank.qrs.size());
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Job 7: a city card's trips, from the history address of the setting, as the QR list's card row opens it. */
    @Test
    public void cityCardShowsItsTripsWithTheBalances() {
        Intent open = new Intent(app, WalletQRCityCard.class).putExtra("card", "9762000000001234");
        WalletQRCityCard screen = Robolectric.buildActivity(WalletQRCityCard.class, open).setup().get();
        ListView list = screen.findViewById(R.id.gridOperation);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View last = list.getAdapter().getView(1, null, list);
        assertEquals("№ Транспорта: \n1177 АА 01", ((TextView) last.findViewById(R.id.pan)).getText().toString());
        assertEquals("Баланс до поездки: 18.00\nБаланс после поездки: 16.00", ((TextView) last.findViewById(R.id.description)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    /** An unknown card gets the screen's message instead of trips. */
    @Test
    public void unknownCityCardSaysNoTrips() {
        Intent open = new Intent(app, WalletQRCityCard.class).putExtra("card", "0000");
        WalletQRCityCard screen = Robolectric.buildActivity(WalletQRCityCard.class, open).setup().get();
        ListView list = screen.findViewById(R.id.gridOperation);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("По данной карте не найдены истории поездок.",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textpart)).getText().toString());
    }
}
