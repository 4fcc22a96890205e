package obsania.wallet;

import static obsania.wallet.StandIn.dialogAfter;
import static obsania.wallet.StandIn.message;
import static obsania.wallet.StandIn.press;
import static obsania.wallet.StandIn.started;
import static obsania.wallet.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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

/** The bills, statement and operations history jobs, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BillsJobsTest {

    private static final String OTHER = "992900000002";
    private Application app;
    private Bank bank;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(app);
        bank = StandIn.server().bank;
    }

    /** The rows of a list once the reply has been shown and the spinner closed. */
    private static AbsListView rows(Activity activity, int id, int count) {
        AbsListView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        return list;
    }

    private static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Both users start with no bills: the lists below count what the test itself issues. */
    private void clearBills() {
        bank.bills.clear();
        for (Bank.User u : bank.users.values()) u.spamSenders.clear();
    }

    private void logInAsTheOtherUser() {
        StandIn.logIn(app, OTHER, "Lm4r8TzW", "5678");
    }

    /** The logged-in user issues a bill: MyBills' "+" opens the bill form (WalletPayment2, articul 200) of payer, amount and comment. */
    private Bank.Bill issue(String payer, String amount, String comment) {
        MyBills bills = Robolectric.buildActivity(MyBills.class).setup().get();
        bills.findViewById(R.id.fab).performClick();
        WalletPayment2 form = Robolectric.buildActivity(WalletPayment2.class, started(bills, WalletPayment2.class)).setup().get();
        assertEquals("Выписать счет", ((TextView) form.findViewById(R.id.pay)).getText().toString());
        ViewGroup fields = form.findViewById(R.id.payment);
        String[] values = {payer, amount, comment};
        for (int i = 0; i < values.length; i++) ((EditText) fields.getChildAt(i).findViewById(R.id.phone)).setText(values[i]);
        int before = bank.bills.size();
        form.findViewById(R.id.pay).performClick();
        started(form, PayState.class);
        assertEquals(before + 1, bank.bills.size());
        return bank.bills.get(before);
    }

    /** A bill of the other user to the test's user, issued as the other user; then the test's user logs in again. */
    private Bank.Bill billFromTheOtherUser(String amount, String comment) {
        logInAsTheOtherUser();
        Bank.Bill b = issue(StandIn.PHONE, amount, comment);
        StandIn.logIn(app);
        return b;
    }

    /** The logged-in user pays the first unpaid bill: its row opens the payment form (WalletPayment, articul 200) with the bill. */
    private void payTheFirstUnpaidBill() {
        WalletTabBillsNonPay tab = Robolectric.buildActivity(WalletTabBillsNonPay.class).setup().get();
        AbsListView list = rows(tab, R.id.gridOperation, 1);
        row(list, 0).findViewById(R.id.viewid).performClick();
        WalletPayment payment = Robolectric.buildActivity(WalletPayment.class, started(tab, WalletPayment.class)).setup().get();
        payment.findViewById(R.id.pay).performClick();
        started(payment, PayState.class);
    }

    @Test
    public void myBillsOpensTheFourLists() {
        MyBills bills = Robolectric.buildActivity(MyBills.class).setup().get();
        GridView grid = bills.findViewById(R.id.gridBill);
        assertEquals(4, grid.getAdapter().getCount());
        Class<?>[] screens = {WalletTabBills.class, WalletTabBillsNonPay.class, WalletTabBillsIncome.class, WalletTabBillsSpam.class};
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(row(grid, i), i, i);
            assertNotNull(started(bills, screens[i]));
        }
    }

    /** Issue a bill: it is in the issuer's list and unpaid for the payee; paying it moves the sum to the issuer's card. */
    @Test
    public void billIssuedFromMyBillsIsUnpaidForThePayeeUntilPaid() {
        clearBills();
        Bank.Bill b = issue(OTHER, "45", "Билеты");
        assertEquals(OTHER, b.to);
        assertEquals(0, new BigDecimal("45.00").compareTo(b.amount));
        assertEquals("Билеты", b.comment);
        assertEquals("1", b.status);
        Bank.Card issuer = bank.mainCard(StandIn.PHONE);
        BigDecimal before = issuer.balance;
        logInAsTheOtherUser();
        payTheFirstUnpaidBill();
        assertEquals("10", b.status);
        assertEquals(before.add(new BigDecimal("45.00")), issuer.balance);
    }

    @Test
    public void issuedBillsListAndDeleteOne() {
        clearBills();
        Bank.Bill mine = issue(OTHER, "75.00", "Аренда");
        WalletTabBills tab = Robolectric.buildActivity(WalletTabBills.class).setup().get();
        AbsListView list = rows(tab, R.id.gridOperation, 1);
        View r = row(list, 0);
        assertEquals("75.00 TJS", ((TextView) r.findViewById(R.id.amount)).getText().toString());
        assertEquals(mine.id, ((TextView) r.findViewById(R.id.id)).getText().toString());

        r.findViewById(R.id.delete_button).performClick();
        Dialog confirm = dialogAfter(null);
        assertTrue(message(confirm).contains(OTHER));
        press(confirm, DialogInterface.BUTTON_NEUTRAL);
        rows(tab, R.id.gridOperation, 1);
        assertFalse(bank.bills.contains(mine));
        assertEquals("У Вас нет выставленных счетов.", ((TextView) row(list, 0).findViewById(R.id.textpart)).getText().toString());
    }

    @Test
    public void unpaidBillOpensThePaymentFormAndGoesToSpam() {
        clearBills();
        Bank.Bill dinner = billFromTheOtherUser("120.00", "За ужин");
        WalletTabBillsNonPay tab = Robolectric.buildActivity(WalletTabBillsNonPay.class).setup().get();
        AbsListView list = rows(tab, R.id.gridOperation, 1);
        View r = row(list, 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.spam_button).getVisibility());

        r.findViewById(R.id.viewid).performClick();
        assertNotNull(started(tab, WalletPayment.class));
        SharedPreferences prefs = app.getSharedPreferences("mses", 0);
        assertEquals("200", prefs.getString("art", ""));
        assertEquals(dinner.id, prefs.getString("not", ""));
        assertEquals("120.00", prefs.getString("summ", ""));
        assertEquals("true", prefs.getString("bill", ""));

        r.findViewById(R.id.spam_button).performClick();
        press(dialogAfter(null), DialogInterface.BUTTON_NEUTRAL);
        rows(tab, R.id.gridOperation, 1);
        assertTrue(dinner.spam);
        assertTrue(bank.users.get(StandIn.PHONE).spamSenders.contains(OTHER));
    }

    @Test
    public void unpaidBillDeleted() {
        clearBills();
        Bank.Bill b = billFromTheOtherUser("10.00", "Такси");
        WalletTabBillsNonPay tab = Robolectric.buildActivity(WalletTabBillsNonPay.class).setup().get();
        AbsListView list = rows(tab, R.id.gridOperation, 1);
        row(list, 0).findViewById(R.id.delete_button).performClick();
        press(dialogAfter(null), DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> !bank.bills.contains(b));
        rows(tab, R.id.gridOperation, 1);
        assertEquals("У Вас нет неоплаченных счетов.", ((TextView) row(list, 0).findViewById(R.id.textpart)).getText().toString());
    }

    @Test
    public void paidIncomingBillsDeleteAndSpam() {
        clearBills();
        Bank.Bill first = billFromTheOtherUser("30.00", "Кино");
        payTheFirstUnpaidBill();
        Bank.Bill second = billFromTheOtherUser("40.00", "Обед");
        payTheFirstUnpaidBill();
        WalletTabBillsIncome tab = Robolectric.buildActivity(WalletTabBillsIncome.class).setup().get();
        AbsListView list = rows(tab, R.id.gridOperation, 2);

        row(list, 0).findViewById(R.id.delete_button).performClick();
        press(dialogAfter(null), DialogInterface.BUTTON_NEUTRAL);
        rows(tab, R.id.gridOperation, 1);
        assertFalse(bank.bills.contains(first));

        Dialog previous = ShadowDialog.getLatestDialog();
        row(list, 0).findViewById(R.id.spam_button).performClick();
        press(dialogAfter(previous), DialogInterface.BUTTON_NEUTRAL);
        rows(tab, R.id.gridOperation, 1);
        assertTrue(second.spam);
        assertEquals("У Вас нет входящих счетов.", ((TextView) row(list, 0).findViewById(R.id.textpart)).getText().toString());
    }

    @Test
    public void spamSenderRemoved() {
        clearBills();
        Bank.Bill b = billFromTheOtherUser("55.00", "Реклама");
        WalletTabBillsNonPay unpaid = Robolectric.buildActivity(WalletTabBillsNonPay.class).setup().get();
        row(rows(unpaid, R.id.gridOperation, 1), 0).findViewById(R.id.spam_button).performClick();
        press(dialogAfter(null), DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> b.spam);
        // a sender in spam stays there with the next bill
        assertTrue(billFromTheOtherUser("5.00", "Еще реклама").spam);
        WalletTabBillsSpam tab = Robolectric.buildActivity(WalletTabBillsSpam.class).setup().get();
        AbsListView list = rows(tab, R.id.gridOperation, 1);
        assertEquals(OTHER, ((TextView) row(list, 0).findViewById(R.id.phone)).getText().toString());
        row(list, 0).findViewById(R.id.delete_button).performClick();
        press(dialogAfter(null), DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> !b.spam);
        rows(tab, R.id.gridOperation, 1);
        assertEquals("У Вас нет нежелательных счетов.", ((TextView) row(list, 0).findViewById(R.id.textpart)).getText().toString());
        assertFalse(bank.users.get(StandIn.PHONE).spamSenders.contains(OTHER));
    }

    @Test
    public void billDetailsShownSavedAndShared() {
        clearBills();
        Bank.Bill b = issue(OTHER, "99.00", "Ремонт");
        logInAsTheOtherUser();
        payTheFirstUnpaidBill();
        StandIn.logIn(app);
        WalletTabBills tab = Robolectric.buildActivity(WalletTabBills.class).setup().get();
        AbsListView list = rows(tab, R.id.gridOperation, 1);
        row(list, 0).findViewById(R.id.viewid).performClick();
        Intent details = started(tab, WalletBillExtract.class);

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        WalletBillExtract extract = Robolectric.buildActivity(WalletBillExtract.class, details).setup().get();
        assertEquals("99.00 TJS", ((TextView) extract.findViewById(R.id.dep_amount)).getText().toString());
        AbsListView history = rows(extract, R.id.gridOperation, 2);
        assertEquals("99.00 TJS", ((TextView) row(history, 1).findViewById(R.id.amount)).getText().toString());

        extract.findViewById(R.id.delete_button).performClick();
        Dialog saved = dialogAfter(null);
        assertTrue(message(saved).startsWith(b.id + ".jpg"));
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Express Wallet/" + b.id + ".jpg").length() > 0);
        press(saved, DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(extract).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void billsTabOfWalletHomeTellsThereIsNoBill() {
        // the second page of Wallet's WalletHomeFragment2
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BillsFragment()).commitNow();
        Dialog alert = dialogAfter(null);
        assertEquals("У Вас еще нет счета к оплате", message(alert));
        assertEquals(0, ((GridView) host.findViewById(R.id.gridbill)).getAdapter().getCount());
    }

    /** Pays from the payment form of the operator as the provider list opens it; returns the operation the bank recorded. */
    private Bank.Operation pay(String articul, String account, String amount) {
        WalletPayment payment = PayJobsTest.paymentForm(articul, account, amount);
        payment.findViewById(R.id.pay).performClick();
        started(payment, PayState.class);
        return bank.operations.get(bank.operations.size() - 1);
    }

    @Test
    public void extractShowsStatementAndOperations() {
        pay("91", "555011", "15");
        app.getSharedPreferences("mses", 0).edit().putString("cardnumber", "").commit();
        Extract extract = Robolectric.buildActivity(Extract.class).setup().get();
        ViewPager pager = extract.findViewById(R.id.homeviewpager);
        assertEquals(2, pager.getAdapter().getCount());
        ExtractTabFragment statement = (ExtractTabFragment) ((ExtractPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> statement.operationGrid != null && statement.operationGrid.getAdapter() != null);
        View first = row(statement.operationGrid, 0);
        assertEquals("4276100000000001", ((TextView) first.findViewById(R.id.pan)).getText().toString());
        assertEquals("15.00", ((TextView) first.findViewById(R.id.summa)).getText().toString());

        pager.setCurrentItem(1);
        OperationsFragment operations = (OperationsFragment) ((ExtractPagerAdapter) pager.getAdapter()).getItem(1);
        waitFor(() -> operations.gridView != null && operations.gridView.getAdapter() != null);
        operations.gridView.performItemClick(row(operations.gridView, 0), 0, 0);
        assertNotNull(started(extract, WalletOperationDetail.class));
        assertEquals("Интернет Сомон", app.getSharedPreferences("mses", 0).getString("articulname", ""));

        Intent otherBank = new Intent(app, Extract.class).putExtra("mycard", "P");
        Extract onlyOperations = Robolectric.buildActivity(Extract.class, otherBank).setup().get();
        ViewPager pager2 = onlyOperations.findViewById(R.id.homeviewpager);
        assertEquals(1, pager2.getAdapter().getCount());
        assertTrue(((ExtractPagerAdapter) pager2.getAdapter()).getItem(0) instanceof OperationsFragment);
    }

    /** Opens the history and taps the operation (newest first); returns the detail screen as the tap opens it. */
    private WalletOperationDetail detailOf(Bank.Operation op) {
        int position = 0;
        for (int i = bank.operations.indexOf(op) + 1; i < bank.operations.size(); i++) if (bank.operations.get(i).phone.equals(StandIn.PHONE)) position++;
        WalletOperation history = Robolectric.buildActivity(WalletOperation.class).setup().get();
        GridView grid = history.findViewById(R.id.gridOperation);
        int at = position;
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > at);
        assertEquals(op.name, ((TextView) row(grid, at).findViewById(R.id.payname)).getText().toString());
        grid.performItemClick(row(grid, at), at, at);
        Intent detail = started(history, WalletOperationDetail.class);
        return Robolectric.buildActivity(WalletOperationDetail.class, detail).setup().get();
    }

    /** An older payment (the bank's seeded one) can no longer be cancelled: its detail repeats it and opens its receipt. */
    @Test
    public void operationHistoryRepeatAndReceipt() {
        Bank.Operation op = null;
        for (Bank.Operation o : bank.operations) if (o.phone.equals(StandIn.PHONE) && o.articul.equals("71") && o.tp.equals("p")) op = o;
        WalletOperationDetail detail = detailOf(op);
        assertEquals(View.GONE, detail.findViewById(R.id.cancel).getVisibility());

        detail.findViewById(R.id.repeattext).performClick();
        assertNotNull(started(detail, WalletPayment.class));
        SharedPreferences prefs = app.getSharedPreferences("mses", 0);
        assertEquals("71", prefs.getString("art", ""));
        assertEquals(op.note, prefs.getString("not", ""));

        detail.findViewById(R.id.receipt).performClick();
        Intent receipt = started(detail, WalletReceipt.class);
        assertEquals(op.id, receipt.getStringExtra("tranid"));
    }

    /** A payment to a provider can be cancelled from the history: the bank reverses it, and it is no longer offered for cancel. */
    @Test
    public void operationCancelled() {
        Bank.Card card = bank.mainCard(StandIn.PHONE);
        BigDecimal before = card.balance;
        Bank.Operation op = pay("91", "555012", "12");
        assertEquals(before.subtract(new BigDecimal("12.00")), card.balance);
        WalletOperationDetail detail = detailOf(op);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel).getVisibility());
        detail.findViewById(R.id.cancel).performClick();
        Dialog done = dialogAfter(null);
        assertTrue(message(done).contains(op.id));
        assertEquals("e", op.status);
        assertEquals(before, card.balance);
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        assertEquals(View.GONE, detailOf(op).findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void statementScreenListsTheCardOperations() {
        pay("72", "900000002", "7");
        WalletExtract extract = Robolectric.buildActivity(WalletExtract.class).setup().get();
        GridView grid = extract.findViewById(R.id.gridOperation);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        View first = row(grid, 0);
        assertEquals("7.00", ((TextView) first.findViewById(R.id.summa)).getText().toString());
        assertEquals("4276100000000001", ((TextView) first.findViewById(R.id.pan)).getText().toString());
    }

    @Test
    public void refusedRequestsShowTheBanksComment() {
        app.getSharedPreferences("mses", 0).edit().putString("pass", "wrong").commit();
        WalletTabBillsSpam spam = Robolectric.buildActivity(WalletTabBillsSpam.class).setup().get();
        assertEquals(stubs.bank.BankServer.NO_AUTH, message(dialogAfter(null)));
        assertEquals(0, ((GridView) spam.findViewById(R.id.gridOperation)).getAdapter().getCount());
    }
}
