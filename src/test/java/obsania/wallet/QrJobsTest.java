package obsania.wallet;

import static obsania.wallet.StandIn.alertShown;
import static obsania.wallet.StandIn.alertText;
import static obsania.wallet.StandIn.clickAlert;
import static obsania.wallet.StandIn.started;
import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import stubs.bank.Bank;

/** The QR jobs against the bank stand-in. */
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
        bank.qrs.removeIf(q -> q.phone.equals(StandIn.PHONE));
    }

    /** A QR code of the user at the bank, expiring days ahead (negative: expired), with its making in its history. */
    private Bank.Qr qrAtBank(int daysAhead, String balance) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        Bank.Qr q = new Bank.Qr();
        q.id = bank.next();
        q.phone = StandIn.PHONE;
        q.pan = "4276100000000001";
        q.expiry = new SimpleDateFormat("yyMMdd").format(day.getTime());
        q.balance = new BigDecimal(balance);
        q.history.add("<d>01.12.2026 10:00</d><v>Создание</v><b>" + balance + "</b><a>p</a>");
        bank.qrs.add(q);
        return q;
    }

    /** The QR list as the home screen opens it, once its rows (QR codes first, then city cards) are shown. */
    private WalletQRList qrList(int qrRows) {
        WalletQRList screen = Robolectric.buildActivity(WalletQRList.class).setup().get();
        ListView list = screen.findViewById(R.id.gridOperation);
        waitFor(() -> list.getAdapter() != null && !screen.progressDialog.isShowing() && Collections.frequency(screen.operatorTypes, 0) == qrRows);
        return screen;
    }

    private static View row(WalletQRList screen, int position) {
        ListView list = screen.findViewById(R.id.gridOperation);
        return list.getAdapter().getView(position, null, list);
    }

    /** The receive-money QR of the card encodes the payment link; an invoice amount goes into a new QR. */
    @Test
    public void receiveQrCarriesThePaymentLinkOfTheCard() {
        WalletQR screen = Robolectric.buildActivity(WalletQR.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String link = new WalletHelper().buildPaymentUrl(app, "4276100000000001", "");
        assertEquals("http://checkout.example/?ACCOUNT=4276100000000001&AMOUNT=&COMMENT=&FIELD1=133&FIELD2=&FIELD3=", link);
        assertEquals(link, decode(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcode)).getDrawable()).getBitmap()));
        screen.findViewById(R.id.createqr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.inputField.setText("30");
        clickAlert(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(new WalletHelper().buildPaymentUrl(app, "4276100000000001", "30"),
                decode(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcode)).getDrawable()).getBitmap()));
        assertTrue(((TextView) screen.findViewById(R.id.ussd)).getText().toString().endsWith("*366*4276100000000001*30*USSD-код#"));
    }

    /** With no QR codes, the list shows the user's city card. */
    @Test
    public void cityCardIsListedWithoutQrCodes() {
        WalletQRList screen = qrList(0);
        waitFor(() -> screen.operatorTypes.contains(1) && !screen.refreshLayout.isRefreshing());
        View row = row(screen, 0);
        assertEquals("Стандарт, баланс 16.00 TJS", ((TextView) row.findViewById(R.id.Title)).getText().toString());
        assertEquals("9762000000001234", ((TextView) row.findViewById(R.id.code)).getText().toString());
    }

    /** The list's buttons pay a city card (CT01 into WalletPayment) and open a new QR code. */
    @Test
    public void qrListButtonsOpenCityPayAndNewQr() {
        WalletQRList screen = qrList(0);
        screen.findViewById(R.id.citypay).performClick();
        started(screen, WalletPayment.class);
        assertEquals("CT01", app.getSharedPreferences("mses", 0).getString("art", ""));
        screen.findViewById(R.id.qrcreate).performClick();
        started(screen, NewQRCode.class);
    }

    /** The user's QR codes with their balances, and a pull to refresh brings a new one. */
    @Test
    public void qrListShowsTheCodesAndRefreshes() throws Exception {
        Bank.Qr first = qrAtBank(10, "40.00");
        WalletQRList screen = qrList(1);
        View row = row(screen, 0);
        assertEquals("40.00 TJS", ((TextView) row.findViewById(R.id.balance)).getText().toString());
        assertEquals(first.id, ((TextView) row.findViewById(R.id.code)).getText().toString());
        qrAtBank(20, "7.00");
        SwipeRefreshLayout swipe = pullToRefresh(screen);
        ListView list = screen.findViewById(R.id.gridOperation);
        waitFor(() -> Collections.frequency(screen.operatorTypes, 0) == 2 && list.getAdapter().getCount() == screen.operatorTypes.size() && !swipe.isRefreshing());
        assertEquals("7.00 TJS", ((TextView) row(screen, 1).findViewById(R.id.balance)).getText().toString());
    }

    /** A row opens the QR with its balance and expiry; its detail lists the QR's operations (OCQRD). */
    @Test
    public void qrRowOpensTheCodeAndItsOperations() {
        Bank.Qr q = qrAtBank(10, "40.00");
        WalletQRList screen = qrList(1);
        row(screen, 0).findViewById(R.id.viewid).performClick();
        WalletQRValue value = Robolectric.buildActivity(WalletQRValue.class, started(screen, WalletQRValue.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40.00 TJS", ((TextView) value.findViewById(R.id.balance)).getText().toString());
        assertTrue(((TextView) value.findViewById(R.id.date)).getText().toString().endsWith(" 23:59:59"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) value.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        assertEquals("QR" + q.id + ";" + StandIn.PHONE + ";0001", decode(qr));
        value.findViewById(R.id.detail).performClick();
        WalletQRdetail detail = Robolectric.buildActivity(WalletQRdetail.class, started(value, WalletQRdetail.class)).setup().get();
        GridView grid = detail.findViewById(R.id.gridOperation);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        View op = grid.getAdapter().getView(0, null, grid);
        assertEquals("40.00 TJS", ((TextView) op.findViewById(R.id.summa)).getText().toString());
    }

    /** A QR still being formed at the bank is marked so and opens nothing. */
    @Test
    public void qrBeingFormedIsNotOpened() {
        qrAtBank(10, "40.00").status = "5";
        WalletQRList screen = qrList(1);
        View row = row(screen, 0);
        assertEquals("Формирование...", ((TextView) row.findViewById(R.id.balans)).getText().toString());
        row.findViewById(R.id.viewid).performClick();
        assertEquals("QR код не активен.", alertText());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** An expired QR is cancelled at the bank (OCPAY CT09) and its balance goes back to the card; a live one with money is not. */
    @Test
    public void expiredQrIsCancelled() {
        Bank.Qr q = qrAtBank(-2, "5.00");
        qrAtBank(10, "40.00");
        WalletQRList screen = qrList(2);
        row(screen, 1).findViewById(R.id.delete_button).performClick();
        assertEquals("QR код можно отменить только при истечение срока или  когда остаток меньше 1 сомони", alertText());
        row(screen, 0).findViewById(R.id.delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickAlert(DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> shown("QR-код отменен, 5.00 TJS возвращено на карту"));
        assertFalse(bank.qrs.contains(q));
    }

    /** The pay icon tops a QR up from the chosen card (OCPAY CT08); an amount under 1 is refused. */
    @Test
    public void qrIsToppedUp() {
        Bank.Qr q = qrAtBank(10, "40.00");
        WalletQRList screen = qrList(1);
        androidx.appcompat.app.AlertDialog topUp = topUpDialog(screen);
        EditText amount = findEditText(topUp.getWindow().getDecorView());
        amount.setText("0.5");
        clickAlert(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Укажите сумму правильно", alertText());
        amount.setText("15");
        topUp.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> shown("Платеж на сумму 15.00 TJS принят"));
        assertEquals("55.00", Bank.fmt(q.balance));
    }

    /** A top-up over the card's balance is refused with the bank's reason; a refresh then lists the QR again. */
    @Test
    public void qrTopUpOverTheBalanceIsRefusedWithTheReason() throws Exception {
        qrAtBank(10, "40.00");
        WalletQRList screen = qrList(1);
        androidx.appcompat.app.AlertDialog topUp = topUpDialog(screen);
        findEditText(topUp.getWindow().getDecorView()).setText("100000");
        topUp.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        String reason = "Недостаточно средств на карте Корти Милли: " + Bank.fmt(StandIn.card("4276100000000001").balance) + " TJS";
        waitFor(() -> shown(reason));
        SwipeRefreshLayout swipe = pullToRefresh(screen);
        waitFor(() -> Collections.frequency(screen.operatorTypes, 0) == 1 && !swipe.isRefreshing());
    }

    /** The top-up dialog that the first row's pay icon opens. */
    private static androidx.appcompat.app.AlertDialog topUpDialog(WalletQRList screen) {
        row(screen, 0).findViewById(R.id.pay_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static SwipeRefreshLayout pullToRefresh(WalletQRList screen) throws Exception {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    /** An alert with this message is on screen (a progress dialog may have come after it). */
    private static boolean shown(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof androidx.appcompat.app.AlertDialog
                    && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())) return true;
        return false;
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static String decode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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

    /** A new QR code of a card, an amount and an expiry date is made at the bank (OCPAY CT07); OK closes the screen. */
    @Test
    public void newQrCodeIsMadeAtTheBank() {
        int before = bank.qrs.size();
        NewQRCode screen = newQr("25", 30);
        assertEquals("Платеж на сумму 25.00 TJS принят", alertShown());
        Bank.Qr made = bank.qrs.get(bank.qrs.size() - 1);
        assertEquals(before + 1, bank.qrs.size());
        assertEquals("4276100000000001", made.pan);
        assertEquals("25.00", Bank.fmt(made.balance));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 30);
        assertEquals(new SimpleDateFormat("yyMMdd").format(day.getTime()), made.expiry);
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    /** The screen refuses an amount under 1, a missing date, a past date and one more than 31 days ahead, sending nothing. */
    @Test
    public void newQrCodeRefusesWrongInput() {
        int before = bank.qrs.size();
        newQr("0.5", 10);
        assertEquals("Минимальная сумма 6 сомони", alertText());
        newQr("", 10);
        assertEquals("Укажите сумму правильно", alertText());
        newQr("10", NO_DATE);
        assertEquals("Укажите дату истечения срока QR кода", alertText());
        newQr("10", -1);
        assertEquals("Укажите срок истечения правильно", alertText());
        newQr("10", 32);
        assertEquals("Не можете выбрать срок истечения более одного месяца", alertText());
        assertEquals(before, bank.qrs.size());
    }

    /** A city card's trips, from the history address of the setting, as the QR list's card row opens it. */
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
