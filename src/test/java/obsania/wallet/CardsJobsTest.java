package obsania.wallet;

import static obsania.wallet.StandIn.alertShown;
import static obsania.wallet.StandIn.clickAlert;
import static obsania.wallet.StandIn.started;
import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.bank.Bank;

/** The card jobs: card list, card menu, order/add/bind a card, AddCard, ExpressCard, transfer to a card, NFC pay. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CardsJobsTest {

    private static int users = 0;
    private Application app;
    private SharedPreferences prefs;
    private Bank bank;
    private Bank.User user;

    /** A user of its own at the stand-in, logged in, with a card of the bank and a bonus card. */
    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        StandIn.logIn(app);
        bank = StandIn.server().bank;
        user = new Bank.User();
        user.phone = "9929100000" + String.format("%02d", ++users);
        user.password = "pw" + users;
        user.pinMd5 = Bank.md5("1357");
        bank.users.put(user.phone, user);
        bank.card(user, "Корти Милли", "42761000001" + String.format("%05d", users), "2712", "900.00", "1", "L", "DBC");
        bank.card(user, "Бонус", "50582703400" + String.format("%05d", users), "2612", "12.00", "0", "L", "DCB");
        prefs = app.getSharedPreferences("mses", Context.MODE_PRIVATE);
        prefs.edit().putString("phone", user.phone).putString("pass", user.password).putString("pincode", user.pinMd5).commit();
    }

    /** The card list as the bottom navigation of the main screen opens it, loaded from the bank. */
    private MyCards myCards() {
        MenuHome home = Robolectric.buildActivity(MenuHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_cards);
        Intent intent = started(home, MyCards.class);
        MyCards cards = Robolectric.buildActivity(MyCards.class, intent).setup().get();
        waitFor(() -> WalletHomeFragment.pendingItemsFourth.contains(bank.cardsOf(user.phone).get(0).pan) && !cards.progressDialog.isShowing());
        return cards;
    }

    private int row(String pan) {
        return WalletHomeFragment.pendingItemsFourth.indexOf(pan);
    }

    /** Taps the card's row and picks the item of its menu. */
    private static void menu(MyCards cards, int row, int item) {
        ListView list = cards.findViewById(R.id.gridfinance);
        shadowOf(list).performItemClick(row);
        cards.onContextItemSelected(new RoboMenuItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardListLoadsFromTheBankKeepsCrdAndRefreshes() {
        MyCards cards = myCards();
        ListView list = cards.findViewById(R.id.gridfinance);
        assertEquals(2, list.getAdapter().getCount());
        String pan = bank.cardsOf(user.phone).get(0).pan;
        assertEquals("900.00", WalletHomeFragment.pendingItemsSecond.get(row(pan)));
        // a card the bank added since shows after pull-to-refresh
        Bank.Card added = bank.card(user, "VISA", "4111110000000099", "2812", "5.00", "0", "0", "VISA");
        new RefreshListener2(cards).onRefresh();
        waitFor(() -> row(added.pan) >= 0);
        assertEquals(3, list.getAdapter().getCount());
        // the rows are kept in crd for the list without a connection
        MyCards.loadCards(cards, user.phone);
        assertEquals(3, WalletHomeFragment.pendingItemsFourth.size());
        assertEquals(pan, WalletHomeFragment.pendingItemsFourth.get(0));
        assertEquals("1", WalletHomeFragment.pendingItemsEighth.get(0));
    }

    @Test
    public void cardMenuCopiesNamesMakesMainAndOpensTheStatement() {
        MyCards cards = myCards();
        Bank.Card bonus = bank.cardsOf(user.phone).get(1);
        menu(cards, row(bonus.pan), R.id.copypan);
        assertEquals(bonus.pan, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        menu(cards, row(bonus.pan), R.id.nikname);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_groupName)).setText("Бонусы");
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> WalletHomeFragment.pendingItemsNinth.contains("Бонусы"));
        assertEquals("Бонусы", bonus.nik);

        menu(cards, row(bonus.pan), R.id.maincard);
        waitFor(() -> bonus.main.equals("1") && "1".equals(WalletHomeFragment.pendingItemsEighth.get(row(bonus.pan))));

        menu(cards, row(bonus.pan), R.id.operation);
        Intent statement = started(cards, Extract.class);
        assertEquals("L", statement.getStringExtra("mycard"));
        assertEquals(bonus.pan, prefs.getString("cardnumber", ""));
    }

    @Test
    public void cardMenuSendsDataBySmsChecksTheBalanceBlocksAndDetaches() {
        MyCards cards = myCards();
        Bank.Card main = bank.cardsOf(user.phone).get(0);
        Bank.Card bonus = bank.cardsOf(user.phone).get(1);
        menu(cards, row(main.pan), R.id.receivedata);
        assertEquals("Данная функция не предназначена для выбранной карты", alertShown());
        ShadowDialog.getLatestDialog().dismiss();
        menu(cards, row(bonus.pan), R.id.receivedata);
        assertTrue(alertShown().contains("Ждите смс"));

        menu(cards, row(main.pan), R.id.checkbalance);
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alertShown().endsWith("900.00 TJS"));

        menu(cards, row(main.pan), R.id.blockcard);
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> main.blocked);
        assertTrue(alertShown().endsWith("заблокирована"));

        menu(cards, row(main.pan), R.id.deattachcard);
        waitFor(() -> row(main.pan) < 0 && WalletHomeFragment.pendingItemsFourth.size() == 1);
        assertFalse(bank.cards.contains(main));
    }

    @Test
    public void cardButtonsOrderAddAndBindACard() {
        MyCards cards = myCards();
        cards.findViewById(R.id.expresscard).performClick();
        started(cards, WalletCredit.class);
        assertEquals("https://z.bank.example/?phone=" + user.phone, prefs.getString("url", ""));
        assertEquals("Заказ карты", prefs.getString("title", ""));

        cards.findViewById(R.id.km).performClick();
        started(cards, AddCard.class);

        cards.findViewById(R.id.visa).performClick();
        started(cards, WalletCredit.class);
        assertEquals("VISA, MASTER CARD, MIR", prefs.getString("title", ""));
        assertEquals(user.phone, bank.bindings.get(cards.timestampText));
        assertTrue(prefs.getString("url", "").contains("/payment/form"));
        assertTrue(cards.isFinishing());
    }

    @Test
    public void addCardRefusesShortFieldsThenAddsTheCardAndReturns() {
        AddCard add = Robolectric.buildActivity(AddCard.class).setup().get();
        ((EditText) add.findViewById(R.id.cardnumber)).setText("4000001234567899");
        ((EditText) add.findViewById(R.id.cardname)).setText("ivan petrov");
        ((EditText) add.findViewById(R.id.exp)).setText("1228");
        ((EditText) add.findViewById(R.id.cvc)).setText("12");
        add.findViewById(R.id.yes_button).performClick();
        assertEquals("Укажите CVV2 правильно", alertShown());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) add.findViewById(R.id.cvc)).setText("123");
        add.findViewById(R.id.yes_button).performClick();
        assertEquals("Карта 4000 **** **** 7899 добавлена", alertShown());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
        Bank.Card card = bank.card(user.phone, "4000001234567899");
        assertEquals("1228", card.exp);
        assertTrue(card.name.endsWith("IVAN PETROV"));
    }

    @Test
    public void expressCardPaysTheCardTypedFromTheCardChosen() {
        myCards().finish();
        Bank.Card main = bank.cardsOf(user.phone).get(0);
        Bank.Card to = bank.cardsOf(StandIn.PHONE).get(0);
        ExpressCard express = Robolectric.buildActivity(ExpressCard.class).setup().get();
        Spinner spinner = express.findViewById(R.id.spinner);
        assertEquals(2, spinner.getCount());
        spinner.setSelection(row(main.pan));
        ((EditText) express.findViewById(R.id.pan)).setText(to.pan.substring(0, 8) + " " + to.pan.substring(8));
        express.findViewById(R.id.yes_button).performClick();
        alertShown();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(express.isFinishing());
        // paid from the card chosen, to the number without the space typed in it
        assertEquals(Bank.money("899"), main.balance);
        Bank.Operation paid = bank.operations.get(bank.operations.size() - 1);
        assertEquals("132", paid.articul);
        assertEquals(to.pan, paid.note);
    }

    @Test
    @Config(shadows = MoneyJobsTest.GifDecoder.class)
    public void nfcPayPreparesTheTokenThatTheServiceAnswersWith() {
        myCards().finish();
        NFCPay pay = Robolectric.buildActivity(NFCPay.class).setup().get();
        // the bonus card (bank DCB) is not offered
        assertEquals(1, ((android.widget.GridView) pay.findViewById(R.id.radioGridview)).getAdapter().getCount());
        pay.findViewById(R.id.pay).performClick();
        assertEquals(android.view.View.VISIBLE, pay.findViewById(R.id.animeblock).getVisibility());
        String token = MyApDuService.responseData;
        assertTrue(token.matches("[0-9A-F]+#000000"));
        MyApDuService service = Robolectric.setupService(MyApDuService.class);
        byte[] answer = service.processCommandApdu(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00}, null);
        assertEquals(token, new String(answer));
        assertTrue(pay.isFinishing());
        assertEquals("", MyApDuService.responseData);
    }

    /** The start of the transfer into a card as the transfer screen makes it, with the cards and providers of the sync. */
    private Intent toInCards() {
        myCards().finish();
        WalletTransfer transfer = Robolectric.buildActivity(WalletTransfer.class).setup().get();
        GridView grid = transfer.findViewById(R.id.gridTransfer);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return started(transfer, WalletInCards.class);
    }

    private WalletInCards inCards(String sum) {
        WalletInCards in = Robolectric.buildActivity(WalletInCards.class, toInCards()).setup().get();
        ViewGroup form = in.findViewById(R.id.payment);
        ((Spinner) form.getChildAt(0).findViewById(R.id.spin)).setSelection(1);
        ((EditText) form.getChildAt(1).findViewById(R.id.phone)).setText(sum);
        in.findViewById(R.id.pay).performClick();
        return in;
    }

    @Test
    public void walletInCardsPaysFromTheCheckedCardIntoTheCardPicked() {
        WalletInCards in = inCards("100");
        started(in, PayState.class);
        assertEquals(Bank.money("800"), bank.cardsOf(user.phone).get(0).balance);
        assertEquals(Bank.money("112"), bank.cardsOf(user.phone).get(1).balance);
        assertEquals("133", prefs.getString("articul", ""));
        assertEquals("100", prefs.getString("summa", ""));
        // the fee preview of the bank's tier (1% up to 5000) and what it leaves to credit
        assertEquals(" до 5000 TJS 1%", ((TextView) in.findViewById(R.id.komis)).getText().toString());
        assertEquals("99.00", prefs.getString("summapost", ""));
    }

    /** A sum typed with two dots is refused on the form. */
    @Test
    public void walletInCardsRefusesAMalformedSum() {
        inCards("1..");
        assertEquals("Укажите сумму правильно.", alertShown());
    }

    @Test
    public void walletInCardsBalanceButtonLooksUpTheCardTyped() {
        Intent open = toInCards();
        new DatabaseHelper(app, "ObsaNiaWallet.db", null, MenuHome.versionCode)
                .execute("update operators set P12='Карта получателя&[n(*;16)]-[b(btn)]' where articul='133'");
        WalletInCards in = Robolectric.buildActivity(WalletInCards.class, open).setup().get();
        ViewGroup form = in.findViewById(R.id.payment);
        ((EditText) form.getChildAt(2).findViewById(R.id.phone)).setText("4276100000000003");
        form.getChildAt(3).findViewById(R.id.balance).performClick();
        assertEquals("Карта 4276 **** **** 0003: Мадина Н.", alertShown());
    }

    @Test
    public void walletInCardsAddsACardOrBindsAVisaCard() {
        WalletInCards in = Robolectric.buildActivity(WalletInCards.class, toInCards()).setup().get();
        pickCardType(in, 0);
        ShadowActivity.IntentForResult add = shadowOf(in).getNextStartedActivityForResult();
        assertEquals(AddCard.class.getName(), add.intent.getComponent().getClassName());
        // the card added at the bank, once in crd, is offered when AddCard returns
        bank.card(user, "Корти Милли", "4276100000077777", "2912", "0.00", "0", "L", "DBC");
        myCards().finish();
        shadowOf(in).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertEquals(4, in.radioGrid.getAdapter().getCount());
        pickCardType(in, 1);
        started(in, WalletCredit.class);
        assertEquals("VISA, MASTER CARD, MIR РФ", prefs.getString("title", ""));
        assertEquals(user.phone, bank.bindings.get(in.timeSecondsText));
    }

    /** Taps the screen's add-card text and picks a card type of its list. */
    static void pickCardType(Activity screen, int which) {
        screen.findViewById(R.id.addCard).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walletInCardsShortOfMoneyOffersACreditThatTopsUpTheCard() {
        Bank.Card main = bank.cardsOf(user.phone).get(0);
        inCards("1000");
        waitFor(() -> WalletInCards.errorDialogHelper.getView() != null);
        assertEquals(Bank.money("900"), main.balance);
        WalletInCards.errorDialogHelper.getView().findViewById(R.id.credit_button).performClick();
        waitFor(() -> main.balance.compareTo(Bank.money("900")) > 0);
        assertEquals(Bank.money("1400"), main.balance);
    }
}
