package obsania.wallet;

import static obsania.wallet.StandIn.card;
import static obsania.wallet.StandIn.dialogAfter;
import static obsania.wallet.StandIn.message;
import static obsania.wallet.StandIn.press;
import static obsania.wallet.StandIn.started;
import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Movie;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

import stubs.bank.Bank;

/** The deposits, web page, transfer, money transfer and top-up jobs, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MoneyJobsTest {

    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(app);
    }

    /** Opens a deposit through the stand-in, as the deposit form does, and returns its id. */
    private static String openDeposit() {
        java.util.List<String> replies = new java.util.ArrayList<>();
        new ApiService("127.0.0.1", StandIn.server().port, "OCPAY" + StandIn.PHONE + "$|$" + StandIn.PASS + "$|$" + Bank.md5(StandIn.PIN)
                + "$|$" + StandIn.PHONE + "$|$$|$500$|$4276100000000001$|$150$|$250101120000##", replies::add).sendRequest();
        java.util.List<Bank.Deposit> deposits = StandIn.server().bank.deposits;
        return deposits.get(deposits.size() - 1).id;
    }

    @Test
    public void depositListShowsDepositsOpensOneAndClosesOne() {
        openDeposit();
        WalletDepositList list = Robolectric.buildActivity(WalletDepositList.class).setup().get();
        ListView rows = list.findViewById(R.id.gridOperation);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        View row = rows.getAdapter().getView(0, null, rows);
        Bank.Deposit first = StandIn.server().bank.deposits.get(0);
        assertEquals(first.id, ((TextView) row.findViewById(R.id.code)).getText().toString());
        assertEquals(first.comment, ((TextView) row.findViewById(R.id.deptype)).getText().toString());

        row.findViewById(R.id.viewid).performClick();
        Intent open = started(list, WalletDepositValue.class);
        String id = open.getStringExtra("id");
        assertEquals(first.id, id);

        java.math.BigDecimal before = card("4276100000000001").balance;
        row.findViewById(R.id.delete_button).performClick();
        Dialog ask = dialogAfter(null);
        press(ask, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(message(dialogAfter(ask)).startsWith("Депозит закрыт"));
        assertEquals(before.add(first.amount), card("4276100000000001").balance);
        for (Bank.Deposit d : StandIn.server().bank.deposits) assertTrue(!d.id.equals(id));
    }

    @Test
    public void depositValueShowsTheHistoryAndClosesTheDeposit() {
        Intent intent = new Intent(app, WalletDepositValue.class).putExtra("id", openDeposit()).putExtra("type", "Сберегательный")
                .putExtra("amount", "500.00").putExtra("comment", "Сберегательный").putExtra("progress", "40");
        WalletDepositValue value = Robolectric.buildActivity(WalletDepositValue.class, intent).setup().get();
        ListView rows = value.findViewById(R.id.gridOperation);
        waitFor(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Взнос", ((TextView) row.findViewById(R.id.paybill)).getText().toString());

        value.findViewById(R.id.delete_button).performClick();
        Dialog ask = dialogAfter(null);
        press(ask, DialogInterface.BUTTON_NEUTRAL);
        Dialog answer = dialogAfter(ask);
        assertTrue(message(answer).startsWith("Депозит закрыт"));
        press(answer, DialogInterface.BUTTON_POSITIVE);
        assertTrue(value.isFinishing());
    }

    @Test
    public void depositKindsOpenTheFormWhichOpensADeposit() {
        WalletDepositProvider provider = Robolectric.buildActivity(WalletDepositProvider.class).setup().get();
        GridView grid = provider.findViewById(R.id.gridTransfer);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent form = started(provider, WalletDepositPayment.class);
        assertEquals("150", form.getStringExtra("art"));

        int deposits = StandIn.server().bank.deposits.size();
        java.math.BigDecimal before = card("4276100000000001").balance;
        WalletDepositPayment payment = Robolectric.buildActivity(WalletDepositPayment.class, form).setup().get();
        payment.findViewById(R.id.oferta).performClick();
        ((EditText) payment.findViewById(R.id.amount)).setText("100");
        payment.findViewById(R.id.pay).performClick();
        started(payment, PayState.class);
        assertEquals(deposits + 1, StandIn.server().bank.deposits.size());
        assertEquals(before.subtract(new java.math.BigDecimal("100")), card("4276100000000001").balance);
    }

    @Test
    public void depositFormRefusesWrongAmountsOnTheScreen() {
        Intent form = new Intent(app, WalletDepositPayment.class).putExtra("art", "150").putExtra("name", "Депозит сберегательный");
        WalletDepositPayment payment = Robolectric.buildActivity(WalletDepositPayment.class, form).setup().get();
        assertTrue(!payment.findViewById(R.id.pay).isEnabled());
        payment.findViewById(R.id.oferta).performClick();
        EditText amount = payment.findViewById(R.id.amount);
        String[][] cases = {{"5", "Минимальная сумма 10 TJS"}, {"20000", "Максимальная сумма 10000 TJS"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            payment.findViewById(R.id.pay).performClick();
            Dialog refused = dialogAfter(null);
            assertEquals(c[1], message(refused));
            refused.dismiss();
        }
        amount.setText("200");
        assertEquals("К зачислению: 200.00 TJS", ((TextView) payment.findViewById(R.id.kurs)).getText().toString().replace(',', '.'));
    }

    @Test
    public void webPageScreenLoadsThePrefsAddressAndEndsCardBinding() {
        app.getSharedPreferences("mses", 0).edit().putString("url", "http://127.0.0.1/cards").putString("title", "VISA, MASTER CARD, MIR")
                .putString("ExtId", "77").commit();
        // the card form of binding 77 was filled in on the bank's page
        StandIn.server().bank.bindings.put("77", StandIn.PHONE);
        StandIn.server().bank.paidBindings.add("77");
        WalletCredit credit = Robolectric.buildActivity(WalletCredit.class).setup().get();
        WebView web = credit.findViewById(R.id.internet);
        assertEquals("http://127.0.0.1/cards", shadowOf(web).getLastLoadedUrl());
        assertEquals("VISA, MASTER CARD, MIR", ((TextView) credit.findViewById(R.id.toolbar_title)).getText().toString());

        credit.findViewById(R.id.back_button).performClick();
        waitFor(credit::isFinishing);
        android.database.Cursor cards = new DatabaseHelper(app, "ObsaNiaWallet.db", null, MenuHome.versionCode).getReadableDatabase()
                .rawQuery("select pand from crd where phone=?", new String[]{StandIn.PHONE});
        assertTrue(cards.getCount() >= 1);
        cards.close();
    }

    @Test
    public void transferKindAsksItsRateAndOpensTheForm() {
        WalletTransfer transfer = Robolectric.buildActivity(WalletTransfer.class).setup().get();
        GridView grid = transfer.findViewById(R.id.gridTransfer);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        started(transfer, WalletPayment2.class);
        assertEquals("RUB", transfer.prefs.getString("art", ""));
        assertEquals("643", transfer.prefs.getString("currancy", ""));
    }

    @Test
    public void moneyTransferIsCheckedConfirmedAndPaidToTheCard() {
        MoneyTransfer screen = Robolectric.buildActivity(MoneyTransfer.class).setup().get();
        java.math.BigDecimal before = card("4276100000000001").balance;
        fill(screen, "7730015521", "250", "Иванов Иван Иванович", "A1234567", "ОВД Душанбе", "01.01.2020");
        ((android.widget.Spinner) screen.findViewById(R.id.spinnerCur)).setSelection(3);
        screen.findViewById(R.id.send).performClick();
        Dialog check = dialogAfter(null);
        assertTrue(message(check).startsWith("Перевод 7730015521"));
        press(check, DialogInterface.BUTTON_POSITIVE);
        assertTrue(message(dialogAfter(check)).contains("зачислен"));
        assertEquals(before.add(new java.math.BigDecimal("250")), card("4276100000000001").balance);
    }

    private static void fill(MoneyTransfer screen, String code, String amount, String name, String passport, String place, String date) {
        ((EditText) screen.findViewById(R.id.transferCode)).setText(code);
        ((EditText) screen.findViewById(R.id.amount)).setText(amount);
        ((EditText) screen.findViewById(R.id.dcbonus)).setText(name);
        ((EditText) screen.findViewById(R.id.passport)).setText(passport);
        ((EditText) screen.findViewById(R.id.place)).setText(place);
        ((EditText) screen.findViewById(R.id.date)).setText(date);
    }

    @Test
    public void moneyTransferRefusesShortFieldsOnTheScreen() {
        MoneyTransfer screen = Robolectric.buildActivity(MoneyTransfer.class).setup().get();
        String[][] cases = {
                {"77300", "250", "Иванов Иван Иванович", "A1234567", "ОВД Душанбе", "01.01.2020"},
                {"7730015521", "250", "Иванов", "A1234567", "ОВД Душанбе", "01.01.2020"},
                {"7730015521", "250", "Иванов Иван Иванович", "A12", "ОВД Душанбе", "01.01.2020"},
                {"7730015521", "0", "Иванов Иван Иванович", "A1234567", "ОВД Душанбе", "01.01.2020"},
                {"7730015521", "250", "Иванов Иван Иванович", "A1234567", "ОВД", "01.01.2020"},
                {"7730015521", "250", "Иванов Иван Иванович", "A1234567", "ОВД Душанбе", "2020"}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2], c[3], c[4], c[5]);
            screen.findViewById(R.id.send).performClick();
            dialogAfter(null).dismiss();
            assertEquals(null, screen.progressDialog);
        }
    }

    /** Robolectric's legacy graphics hold no GIF decoder (Movie's is native): this one accepts a GIF by its header. */
    @Implements(Movie.class)
    public static class GifDecoder {
        @Implementation
        protected static Movie decodeStream(InputStream in) throws java.io.IOException {
            byte[] head = new byte[6];
            if (in == null || in.read(head) < 6 || !new String(head, java.nio.charset.StandardCharsets.US_ASCII).startsWith("GIF8")) return null;
            return ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        }
    }

    @Test
    @Config(shadows = GifDecoder.class)
    public void topUpBySwipedCardRaisesTheBalance() {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        WalletTopUp topUp = Robolectric.buildActivity(WalletTopUp.class).setup().get();
        java.math.BigDecimal before = card("4276100000000001").balance;
        topUp.findViewById(R.id.korti_milli).performClick();
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.amount).getVisibility());
        ((EditText) topUp.findViewById(R.id.amount_text)).setText("40");
        topUp.findViewById(R.id.amount_button).performClick();
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.plugin).getVisibility());

        assertTrue(topUp.cardReader.swipe(";4276550000000009=2712101000000000?"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.swipecard).getVisibility());
        assertEquals("4276 **** **** 0009", ((TextView) topUp.findViewById(R.id.pan_card)).getText().toString());

        topUp.findViewById(R.id.pay_button).performClick();
        assertTrue(message(dialogAfter(null)).startsWith("Зачислено 40.00 TJS"));
        assertEquals(before.add(new java.math.BigDecimal("40")), card("4276100000000001").balance);
    }

    @Test
    @Config(shadows = GifDecoder.class)
    public void topUpByVisaAmountDialogOpensTheBanksCardForm() {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        WalletTopUp topUp = Robolectric.buildActivity(WalletTopUp.class).setup().get();
        topUp.findViewById(R.id.visa2).performClick();
        Dialog ask = dialogAfter(null);
        ((EditText) ask.findViewById(R.id.edt_groupName)).setText("60");
        press(ask, DialogInterface.BUTTON_POSITIVE);
        Intent form = started(topUp, WalletCredit.class);
        assertEquals("124", form.getStringExtra("articul"));
        assertTrue(WalletTopUp.prefs.getString("url", "").contains("/payment/form?order="));
        assertTrue(StandIn.server().bank.bindings.containsKey(WalletTopUp.prefs.getString("ExtId", "")));
        assertTrue(topUp.isFinishing());
    }

    @Test
    @Config(shadows = GifDecoder.class)
    public void topUpByBluetoothReaderOpensItsScreenWithTheAmount() {
        WalletTopUp topUp = Robolectric.buildActivity(WalletTopUp.class).setup().get();
        topUp.findViewById(R.id.korti_milli).performClick();
        ((EditText) topUp.findViewById(R.id.amount_text)).setText("35");
        topUp.findViewById(R.id.amount_button2).performClick();
        Intent reader = started(topUp, obsania.wallet.ui.SppBluetoothActivity.class);
        assertEquals("35", reader.getStringExtra("amount"));
    }

    @Test
    @Config(shadows = GifDecoder.class)
    public void topUpWithTheReaderPluggedInBeforeThePermissionsAsksForTheCard() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        WalletTopUp topUp = Robolectric.buildActivity(WalletTopUp.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Проведите карту.", ((TextView) topUp.findViewById(R.id.plug_text)).getText().toString());
    }

    @Test
    public void ratesScreenShows() {
        WalletKursValut rates = Robolectric.buildActivity(WalletKursValut.class).setup().get();
        assertTrue(rates.getWindow().getDecorView().isShown() || rates.findViewById(android.R.id.content) != null);
    }
}
