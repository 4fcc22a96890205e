package obsania.wallet;

import static obsania.wallet.StandIn.card;
import static obsania.wallet.StandIn.clickAlert;
import static obsania.wallet.StandIn.dialogAfter;
import static obsania.wallet.StandIn.message;
import static obsania.wallet.StandIn.started;
import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubs.bank.Bank;

/** The payment jobs and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayJobsTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(app);
        prefs = app.getSharedPreferences("mses", Context.MODE_PRIVATE);
    }

    private WalletPayment paymentForm(String account, String amount) {
        return paymentForm("90", account, amount);
    }

    /** The payment form of the operator as the provider list opens it, with the account and the amount typed. */
    static WalletPayment paymentForm(String articul, String account, String amount) {
        RuntimeEnvironment.getApplication().getSharedPreferences("mses", Context.MODE_PRIVATE).edit().putString("art", articul).commit();
        WalletPayment payment = Robolectric.buildActivity(WalletPayment.class).setup().get();
        ((EditText) payment.findViewById(R.id.phone)).setText(account);
        ((EditText) payment.findViewById(R.id.amount)).setText(amount);
        return payment;
    }

    /** Pays from the form: operator 90 first looks the account up at the bank (OCBLN) and the recipient found is chosen. */
    private static void payToTheRecipient(WalletPayment payment) {
        android.app.AlertDialog recipients = recipientsAfterPay(payment);
        assertTrue(shadowOf(recipients).getItems()[0].toString().startsWith("Электричество, лицевой счет "));
        shadowOf(recipients).clickOnItem(0);
    }

    private static android.app.AlertDialog recipientsAfterPay(WalletPayment payment) {
        payment.findViewById(R.id.pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A look-up that finds several accounts lists each one under its own holder. */
    @Test
    public void lookUpListsEachAccountFoundWithItsHolder() {
        CharSequence[] recipients = shadowOf(recipientsAfterPay(paymentForm("5551", "50"))).getItems();
        assertEquals("Электричество, лицевой счет 55510001, Каримов Ф.\n55510001", recipients[0].toString());
        assertEquals("Электричество, лицевой счет 55510002, Назарова М.\n55510002", recipients[1].toString());
    }

    /** Paying from the form lowers the card's balance at the bank and opens the result screen. */
    @Test
    public void payLowersTheBalanceAndOpensTheResult() {
        BigDecimal before = card("4276100000000001").balance;
        WalletPayment payment = paymentForm("12345678", "50");
        payToTheRecipient(payment);
        started(payment, PayState.class);
        assertEquals(before.subtract(new BigDecimal("50")), card("4276100000000001").balance);
        assertEquals("50", prefs.getString("summa", ""));
        assertEquals("12345678", prefs.getString("note", ""));
    }

    /** An amount under the operator's minimum, or no account, is refused on the screen and nothing is sent. */
    @Test
    public void payRefusesAmountUnderTheMinimumAndAMissingAccount() {
        BigDecimal before = card("4276100000000001").balance;
        WalletPayment payment = paymentForm("12345678", "0.5");
        payToTheRecipient(payment);
        assertEquals("Минимальная сумма 1 TJS", message(dialogAfter(null)));
        Dialog first = ShadowDialog.getLatestDialog();
        ((EditText) payment.findViewById(R.id.amount)).setText("5");
        ((EditText) payment.findViewById(R.id.phone)).setText("");
        payment.findViewById(R.id.pay).performClick();
        assertTrue(message(dialogAfter(first)).startsWith("Укажите "));
        assertEquals(before, card("4276100000000001").balance);
    }

    /** Jobs 1-2: a category opens the providers the log-in stored for it, a provider or one that the search finds opens the payment form. */
    @Test
    public void categoryOpensProvidersAndProviderOpensPayment() {
        WalletCategory category = Robolectric.buildActivity(WalletCategory.class).setup().get();
        GridView grid = category.findViewById(R.id.gridCat);
        shadowOf(grid).performItemClick(0);
        assertEquals(WalletProvider.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", prefs.getString("cat", ""));
        WalletProvider provider = Robolectric.buildActivity(WalletProvider.class).setup().get();
        GridView providers = provider.findViewById(R.id.gridCat);
        // "pay my own phone" first, then the two mobile operators by name
        assertEquals(3, providers.getCount());
        shadowOf(providers).performItemClick(2);
        assertEquals(WalletPayment.class.getName(), shadowOf(provider).getNextStartedActivity().getComponent().getClassName());
        assertEquals("71", prefs.getString("art", ""));
        prefs.edit().putString("art", "").commit();
        ((EditText) category.findViewById(R.id.search)).setText("лектр");
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        assertEquals(WalletPayment.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        assertEquals("90", prefs.getString("art", ""));
    }

    /** Paying with a card of another bank goes through the bank's card form (result 99) into the web page screen. */
    @Test
    public void payWithAnotherBanksCardOpensTheCardForm() {
        WalletPayment payment = paymentForm("12345678", "40");
        GridView cards = payment.findViewById(R.id.radioGridview);
        // the last choice, after the cards the log-in stored
        cards.getAdapter().getView(cards.getAdapter().getCount() - 1, null, cards).findViewById(R.id.rb_layout).performClick();
        payToTheRecipient(payment);
        started(payment, WalletCredit.class);
        assertTrue(prefs.getString("url", "").startsWith("http://127.0.0.1:"));
        assertEquals(StandIn.PHONE, StandIn.server().bank.bindings.get(prefs.getString("ExtId", "")));
    }

    /** Short of money, the bank offers credits (result 91) in a sheet; taking one (OCCRB) ends on the result screen. */
    @Test
    public void shortOfMoneyTakesACreditFromTheSheet() {
        Bank.Card payer = card("4276100000000001");
        BigDecimal before = payer.balance;
        WalletPayment payment = paymentForm("12345678", Bank.fmt(before.add(BigDecimal.ONE)));
        payToTheRecipient(payment);
        takeTheFirstCreditOffer(payment);
        assertEquals(before.add(new BigDecimal("500")), payer.balance);
    }

    /** The balance button of an operator with a balance check looks the account up (OCBLN) and fills the amount. */
    @Test
    public void balanceButtonLooksUpTheAccount() {
        prefs.edit().putString("art", "71").commit();
        WalletPayment payment = Robolectric.buildActivity(WalletPayment.class).setup().get();
        ((EditText) payment.findViewById(R.id.phone)).setText("900000001");
        payment.findViewById(R.id.balance).performClick();
        BigDecimal paid = BigDecimal.ZERO;
        for (Bank.Operation o : StandIn.server().bank.operations) if (o.articul.equals("71") && o.note.equals("900000001")) paid = paid.add(o.sum);
        assertEquals("Абонент 900000001: оплачено " + Bank.fmt(paid) + " TJS", message(dialogAfter(null)));
        assertEquals(Bank.fmt(paid), ((EditText) payment.findViewById(R.id.amount)).getText().toString());
    }

    /** The star of the form saves the account and amount as a template at the bank (OCFAV); returns it. */
    private Bank.Template savedTemplate(String account, String amount) {
        WalletPayment payment = paymentForm(account, amount);
        payment.findViewById(R.id.fav).performClick();
        assertEquals("Шаблон сохранен", message(dialogAfter(null)));
        ShadowDialog.getLatestDialog().dismiss();
        return StandIn.server().bank.templates.stream().filter(t -> t.articul.equals("90") && t.number.equals(account)
                && t.sum.compareTo(new BigDecimal(amount)) == 0).findFirst().orElseThrow(AssertionError::new);
    }

    /** Pays 50 TJS to account 12345678 from the form and returns the start of the result screen. */
    private Intent pay() {
        WalletPayment payment = paymentForm("12345678", "50");
        payToTheRecipient(payment);
        return started(payment, PayState.class);
    }

    /** The result screen shows the payment, shares its receipt and saves it as a template (OCFAV). */
    @Test
    public void resultScreenSharesTheReceiptAndSavesATemplate() {
        PayState state = Robolectric.buildActivity(PayState.class, pay()).setup().get();
        assertEquals("50 сомони", ((TextView) state.findViewById(R.id.summa)).getText().toString());
        state.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(state).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Электричество 12345678") && text.contains("Счет списания: 4276 **** **** 0001") && text.contains("Сумма: 50 TJS"));
        state.findViewById(R.id.favorite).performClick();
        assertEquals("Шаблон сохранен", message(dialogAfter(null)));
        assertTrue(StandIn.server().bank.templates.stream().anyMatch(t -> t.articul.equals("90") && t.number.equals("12345678")));
    }

    /** The status screen asks the bank (OCSTS) for the state of the payment just made. */
    @Test
    public void statusScreenShowsTheStateOfThePayment() {
        pay();
        GetState state = Robolectric.buildActivity(GetState.class).setup().get();
        TextView status = state.findViewById(R.id.status);
        waitFor(() -> status.getText().toString().startsWith("Электричество, 50.00 TJS"));
        assertEquals(View.INVISIBLE, state.findViewById(R.id.progressBar).getVisibility());
    }

    /** Templates come from the bank into an empty table; one opens, pays through the form, and is deleted. */
    @Test
    public void templatesOpenPayAndDelete() {
        Bank.Template mine = savedTemplate("55555555", "30");
        WalletShablon list = Robolectric.buildActivity(WalletShablon.class).setup().get();
        GridView grid = list.findViewById(R.id.gridShablon);
        int[] row = {-1};
        waitFor(() -> (row[0] = templateRow(grid, "55555555")) >= 0);
        shadowOf(grid).performItemClick(row[0]);
        Intent open = started(list, WalletShablonDetail.class);
        WalletShablonDetail detail = Robolectric.buildActivity(WalletShablonDetail.class, open).setup().get();
        assertEquals("30.00 TJS", ((TextView) detail.findViewById(R.id.paysum)).getText().toString());
        ((EditText) detail.findViewById(R.id.amount)).setText("35");
        detail.findViewById(R.id.pay).performClick();
        started(detail, WalletPayment.class);
        WalletPayment payment = Robolectric.buildActivity(WalletPayment.class).setup().get();
        assertEquals("55555555", ((EditText) payment.findViewById(R.id.phone)).getText().toString());
        assertEquals("35", ((EditText) payment.findViewById(R.id.amount)).getText().toString());
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, row[0], row[0]);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> templateRow(grid, "55555555") < 0 && !StandIn.server().bank.templates.contains(mine));
    }

    /** The form's template picker lists the bank's templates of the operator; the one taken (a "note" result, as AllContacts
     *  also returns, request code 2) fills the account field; a contact picked on the phone fills it with its number's last digits. */
    @Test
    public void templateAndContactPickersFillTheAccount() {
        savedTemplate("66666666", "40");
        WalletPayment payment = paymentForm("", "");
        payment.findViewById(R.id.shablon).performClick();
        Intent open = started(payment, WalletShablon.class);
        WalletShablon picker = Robolectric.buildActivity(WalletShablon.class, open).setup().get();
        GridView grid = picker.findViewById(R.id.gridShablon);
        int[] row = {-1};
        waitFor(() -> (row[0] = templateRow(grid, "66666666")) >= 0);
        shadowOf(grid).performItemClick(row[0]);
        assertTrue(picker.isFinishing());
        shadowOf(payment).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("66666666", ((EditText) payment.findViewById(R.id.phone)).getText().toString());

        pickTheContact(payment);
        assertEquals("00123456", ((EditText) payment.findViewById(R.id.phone)).getText().toString());
        assertEquals("Акмал", ((TextView) payment.findViewById(R.id.txt)).getText().toString());
    }

    /** Picks the contact of PickedContact through the form's contact button and the phone's picker. */
    private void pickTheContact(WalletPayment payment) {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        payment.findViewById(R.id.contact).performClick();
        Intent pick = shadowOf(payment).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Robolectric.setupContentProvider(PickedContact.class, "picked.contact");
        shadowOf(payment).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://picked.contact/1")));
    }

    /** A provider whose row gives no account length takes a number of any length: typed, picked from the contacts or from a template. */
    @Test
    public void providerWithoutAnAccountLengthTakesTheWholeNumber() {
        new DatabaseHelper(app, "ObsaNiaWallet.db", null, MenuHome.versionCode).execute("update operator set kolznak='' where articul='91'");
        WalletPayment payment = paymentForm("91", "12345", "10");
        pickTheContact(payment);
        assertEquals("992900123456", ((EditText) payment.findViewById(R.id.phone)).getText().toString());
        payment.findViewById(R.id.shablon).performClick();
        shadowOf(payment).receiveResult(started(payment, WalletShablon.class), Activity.RESULT_OK, new Intent().putExtra("note", "1234567890123"));
        assertEquals("1234567890123", ((EditText) payment.findViewById(R.id.phone)).getText().toString());
    }

    /** The phone's contacts as the form reads the one picked: its number and name. */
    public static class PickedContact extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String where, String[] args, String order) {
            android.database.MatrixCursor row = new android.database.MatrixCursor(projection);
            row.addRow(new Object[]{"+992 (90) 012-34-56", "Акмал"});
            return row;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    /** The transfer form of the wallet-transfer operator, built from the operators row the log-in stored. */
    private WalletPayment2 transferForm() {
        prefs.edit().putString("art", "124").commit();
        return Robolectric.buildActivity(WalletPayment2.class).setup().get();
    }

    /** Jobs 4 and 5: either form's add-card text opens AddCard for its result, or binds a VISA card (OCTKB) through the bank's card form. */
    @Test
    public void bothFormsAddACardOrBindAVisaCard() {
        AppCompatActivity[] forms = {paymentForm("12345678", "10"), transferForm()};
        for (AppCompatActivity form : forms) {
            CardsJobsTest.pickCardType(form, 0);
            assertEquals(AddCard.class.getName(), shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
            CardsJobsTest.pickCardType(form, 1);
            started(form, WalletCredit.class);
            assertEquals("VISA, MASTER CARD, MIR РФ", prefs.getString("title", ""));
            assertEquals(StandIn.PHONE, StandIn.server().bank.bindings.get(prefs.getString("ExtId", "")));
        }
    }

    /** The form's button looks the wallet typed up (OCBLN); the amount shows what is credited after the fixed fee of its tier (0). */
    @Test
    public void transferFormLooksUpTheWalletAndShowsWhatIsCredited() {
        WalletPayment2 transfer = transferForm();
        ViewGroup fields = transfer.findViewById(R.id.payment);
        ((EditText) fields.getChildAt(0).findViewById(R.id.phone)).setText("992900000002");
        fields.getChildAt(1).findViewById(R.id.balance).performClick();
        assertEquals("Получатель: Мадина Н.", message(dialogAfter(null)));
        ((EditText) fields.getChildAt(2).findViewById(R.id.phone)).setText("100");
        assertEquals("К зачислению: 100.00 TJS", ((TextView) transfer.findViewById(R.id.kurs)).getText().toString());
        ((EditText) fields.getChildAt(2).findViewById(R.id.phone)).setText(",");
        assertEquals("К зачислению: 0.00 TJS", ((TextView) transfer.findViewById(R.id.kurs)).getText().toString());
        ((EditText) fields.getChildAt(2).findViewById(R.id.phone)).setText("1..");
        assertEquals("К зачислению: 0.00 TJS", ((TextView) transfer.findViewById(R.id.kurs)).getText().toString());
    }

    /** A wallet the bank doesn't find, then the right one paid: the payment ends on the result screen. */
    @Test
    public void payAfterAWalletNotFoundEndsOnTheResult() {
        WalletPayment2 transfer = transferForm();
        ViewGroup fields = transfer.findViewById(R.id.payment);
        EditText wallet = fields.getChildAt(0).findViewById(R.id.phone);
        wallet.setText("992900000099");
        fields.getChildAt(1).findViewById(R.id.balance).performClick();
        assertEquals("Кошелек +992900000099 не найден", message(dialogAfter(null)));
        wallet.setText("992900000002");
        ((EditText) fields.getChildAt(2).findViewById(R.id.phone)).setText("10");
        transfer.findViewById(R.id.pay).performClick();
        started(transfer, PayState.class);
    }

    /** Another user's payment link, as scanned, opens the wallet transfer with the full phone and the sum; paying moves the sum. */
    @Test
    public void transferToAnotherWalletMovesTheSum() {
        BigDecimal payer = card("4276100000000001").balance;
        BigDecimal payee = card("4276100000000003").balance;
        WalletCategory screen = Robolectric.buildActivity(WalletCategory.class).setup().get();
        new WalletHelper().processPaymentUrl(screen, "http://checkout.example/?ACCOUNT=992900000002&AMOUNT=15&COMMENT=&FIELD1=&FIELD2=&FIELD3=", app);
        WalletPayment2 transfer = Robolectric.buildActivity(WalletPayment2.class, started(screen, WalletPayment2.class)).setup().get();
        ViewGroup fields = transfer.findViewById(R.id.payment);
        assertEquals("992900000002", ((EditText) fields.getChildAt(0).findViewById(R.id.phone)).getText().toString());
        transfer.findViewById(R.id.pay).performClick();
        started(transfer, PayState.class);
        assertEquals(payer.subtract(new BigDecimal("15")), card("4276100000000001").balance);
        assertEquals(payee.add(new BigDecimal("15")), card("4276100000000003").balance);
    }

    /** A transfer over the balance gets the credit offers (91) in WalletPayment2's sheet; taking one (OCCRB) ends on the result screen. */
    @Test
    public void transferShortOfMoneyTakesACreditFromTheSheet() {
        Bank.Card payer = card("4276100000000001");
        BigDecimal before = payer.balance;
        WalletPayment2 transfer = transferForm();
        ViewGroup fields = transfer.findViewById(R.id.payment);
        ((EditText) fields.getChildAt(0).findViewById(R.id.phone)).setText("992900000002");
        ((EditText) fields.getChildAt(2).findViewById(R.id.phone)).setText(Bank.fmt(before.add(BigDecimal.ONE)));
        transfer.findViewById(R.id.pay).performClick();
        takeTheFirstCreditOffer(transfer);
        assertEquals(before.add(new BigDecimal("500")), payer.balance);
    }

    /** The receipt of an operation is saved as a picture once storage is allowed, then shared. */
    @Test
    public void receiptIsSavedAndShared() throws Exception {
        // FileProvider keeps the storage roots of the first test that used it; each Robolectric test has new ones
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Intent open = new Intent(app, WalletReceipt.class).putExtra("tranid", "77001").putExtra("inputdate", "16.12.2026 10:00:00")
                .putExtra("articulname", "Электричество").putExtra("bill", "4276 **** **** 0001").putExtra("note", "12345678")
                .putExtra("summa", "50.00").putExtra("comis", "1.00");
        WalletReceipt receipt = Robolectric.buildActivity(WalletReceipt.class, open).setup().visible().get();
        assertEquals("50.00 TJS", ((TextView) receipt.findViewById(R.id.amount_text)).getText().toString());
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.save).performClick();
        assertEquals("77001.jpg сохранен в папку Express Wallet\nХотите поделиться?", message(dialogAfter(null)));
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Express Wallet/77001.jpg").length() > 0);
        clickAlert(Dialog.BUTTON_POSITIVE);
        Intent share = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("77001.jpg"));
    }

    /** The services list holds the ATM map and the bank's services, stored by the card list's sync; each opens its target. */
    @Test
    public void servicesOpenTheAtmMapAndTheBanksServicePage() throws Exception {
        MenuHome home = Robolectric.buildActivity(MenuHome.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_cards);
        Robolectric.buildActivity(MyCards.class, started(home, MyCards.class)).setup();
        waitFor(() -> prefs.getInt("SRV", 0) == 2);
        WalletServices services = Robolectric.buildActivity(WalletServices.class).setup().get();
        ListView list = services.findViewById(R.id.gridOperation);
        assertEquals("Кредит онлайн", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.Title)).getText().toString());
        shadowOf(list).performItemClick(0);
        assertEquals(Map.class.getName(), shadowOf(services).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(1);
        Intent view = shadowOf(services).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(StandIn.page(view.getDataString()).contains("Кредит онлайн"));
    }

    /** Attaching a card from the instruction registers a binding (OCTKB) and opens the bank's card form. */
    @Test
    public void instructionAttachOpensTheCardForm() {
        Intent open = new Intent(app, WalletInstruction.class).putExtra("action", "from_russian_card_to_tajikistan").putExtra("text", "Привяжите карту");
        WalletInstruction instruction = Robolectric.buildActivity(WalletInstruction.class, open).setup().get();
        instruction.findViewById(R.id.attach).performClick();
        started(instruction, WalletCredit.class);
        assertEquals("VISA, MASTER CARD, MIR", prefs.getString("title", ""));
        assertTrue(prefs.getString("url", "").startsWith("http://127.0.0.1:"));
        assertEquals(StandIn.PHONE, StandIn.server().bank.bindings.get(prefs.getString("ExtId", "")));
    }

    private static int templateRow(GridView grid, String number) {
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
            if (((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.payvalue)).getText().toString().equals(number)) return i;
        return -1;
    }

    /** Commission tiers: tier 1 a percentage up to max1, tier 2 a fixed sum above it. */
    @Test
    public void amountShowsWhatIsCreditedAfterTheTierCommission() {
        prefs.edit().putString("art", "90").commit();
        WalletPayment payment = Robolectric.buildActivity(WalletPayment.class).setup().get();
        EditText amount = payment.findViewById(R.id.amount);
        TextView credited = payment.findViewById(R.id.kurs2);
        amount.setText("50");
        assertEquals("К зачислению: 49.00 TJS", credited.getText().toString());
        amount.setText("500");
        assertEquals("К зачислению: 497.00 TJS", credited.getText().toString());
        amount.setText(",");
        assertEquals("К зачислению: 0.00 TJS", credited.getText().toString());
    }

    /** Payment-link parsing: six query parameters fill the form's prefs; no articul means a wallet transfer. */
    @Test
    public void paymentLinkFillsPrefsAndOpensTheForm() {
        WalletCategory screen = Robolectric.buildActivity(WalletCategory.class).setup().get();
        new WalletHelper().processPaymentUrl(screen, "http://checkout.example/?ACCOUNT=992900000002&AMOUNT=15&COMMENT=tea&FIELD1=&FIELD2=&FIELD3=", app);
        assertEquals(WalletPayment2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("992900000002", prefs.getString("not", ""));
        assertEquals("15", prefs.getString("summ", ""));
        assertEquals("124", prefs.getString("art", ""));
        new WalletHelper().processPaymentUrl(screen, "http://checkout.example/?ACCOUNT=12345678&AMOUNT=20&COMMENT=&FIELD1=90&FIELD2=&FIELD3=", app);
        assertEquals(WalletPayment.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // a long code that is no payment link is shown as unknown
        String page = "https://www.example.com/news/2026/12/some-long-page?id=7";
        new WalletHelper().processPaymentUrl(screen, page, app);
        assertEquals(page, message(ShadowDialog.getLatestDialog()));
    }

    /** Waits for the credit sheet on the screen, takes its first offer and waits for the result screen. */
    private static void takeTheFirstCreditOffer(AppCompatActivity screen) {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet") != null);
        View sheet = screen.getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet").getView();
        assertTrue(((TextView) sheet.findViewById(R.id.credit_title)).getText().toString().startsWith("Кредит "));
        sheet.findViewById(R.id.credit_button).performClick();
        started(screen, PayState.class);
    }
}
