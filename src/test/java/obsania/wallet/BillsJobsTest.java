package obsania.wallet;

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
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import java.util.function.BooleanSupplier;

import stubs.bank.Bank;

/** The bills, statement and operations history jobs (issues 9 and 10), against the bank stand-in. */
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
        CardDatabaseHelper db = new DatabaseHelper(app, "ObsaNiaWallet.db", null, MenuHome.versionCode);
        db.createUserTables();
        db.execute("insert into crd(phone,account,name,saldok,code,pan,pand,exp,mn,mycard,nik,bank) values('" + StandIn.PHONE
                + "','20216972000000000001','Корти Милли','1500.00','1','4276100000000001','4276*Корти Милли*0001','2712','1','1','Корти Милли','DBC')");
    }

    private static void waitFor(BooleanSupplier done) {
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

    private static AlertDialog dialogAfter(Dialog previous) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != previous && d instanceof AlertDialog && d.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    private static Intent started(Activity activity, Class<?> screen) {
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private Bank.Bill bill(String from, String to, String amount, String comment) {
        return bank.bill(from, to, amount, comment, "250301120000");
    }

    private void clearBills() {
        bank.bills.clear();
        for (Bank.User u : bank.users.values()) u.spamSenders.clear();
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

    @Test
    public void issuedBillsListAndDeleteOne() {
        clearBills();
        Bank.Bill mine = bill(StandIn.PHONE, OTHER, "75.00", "Аренда");
        WalletTabBills tab = Robolectric.buildActivity(WalletTabBills.class).setup().get();
        AbsListView list = rows(tab, R.id.gridOperation, 1);
        View r = row(list, 0);
        assertEquals("75.00 TJS", ((TextView) r.findViewById(R.id.amount)).getText().toString());
        assertEquals(mine.id, ((TextView) r.findViewById(R.id.id)).getText().toString());

        r.findViewById(R.id.delete_button).performClick();
        AlertDialog confirm = dialogAfter(null);
        assertTrue(message(confirm).contains(OTHER));
        press(confirm, DialogInterface.BUTTON_NEUTRAL);
        rows(tab, R.id.gridOperation, 1);
        assertFalse(bank.bills.contains(mine));
        assertEquals("У Вас нет выставленных счетов.", ((TextView) row(list, 0).findViewById(R.id.textpart)).getText().toString());
    }

    @Test
    public void unpaidBillOpensThePaymentFormAndGoesToSpam() {
        clearBills();
        Bank.Bill dinner = bill(OTHER, StandIn.PHONE, "120.00", "За ужин");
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
        Bank.Bill b = bill(OTHER, StandIn.PHONE, "10.00", "Такси");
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
        Bank.Bill first = bill(OTHER, StandIn.PHONE, "30.00", "Кино");
        first.status = "10";
        Bank.Bill second = bill(OTHER, StandIn.PHONE, "40.00", "Обед");
        second.status = "10";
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
        Bank.Bill b = bill(OTHER, StandIn.PHONE, "55.00", "Реклама");
        b.spam = true;
        bank.users.get(StandIn.PHONE).spamSenders.add(OTHER);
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
        Bank.Bill b = bill(StandIn.PHONE, OTHER, "99.00", "Ремонт");
        b.status = "10";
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
        AlertDialog saved = dialogAfter(null);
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
        AlertDialog alert = dialogAfter(null);
        assertEquals("У Вас еще нет счета к оплате", message(alert));
        assertEquals(0, ((GridView) host.findViewById(R.id.gridbill)).getAdapter().getCount());
    }

    @Test
    public void extractShowsStatementAndOperations() {
        Bank.User u = bank.users.get(StandIn.PHONE);
        bank.payment(u, "91", "Интернет Сомон", "4276100000000001", "15.00", "55501", "250302100000");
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

    /** Opens the history and taps the operation; returns the detail screen as the tap opens it. */
    private WalletOperationDetail detailOf(Bank.Operation op) {
        WalletOperation history = Robolectric.buildActivity(WalletOperation.class).setup().get();
        GridView grid = history.findViewById(R.id.gridOperation);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(op.name, ((TextView) row(grid, 0).findViewById(R.id.payname)).getText().toString());
        grid.performItemClick(row(grid, 0), 0, 0);
        Intent detail = started(history, WalletOperationDetail.class);
        return Robolectric.buildActivity(WalletOperationDetail.class, detail).setup().get();
    }

    @Test
    public void operationHistoryRepeatAndReceipt() {
        Bank.Operation op = bank.payment(bank.users.get(StandIn.PHONE), "71", "Мобильная связь Тахир", "4276100000000001", "21.00", "900000001", "250303110000");
        op.postSum = new BigDecimal("20.00");
        WalletOperationDetail detail = detailOf(op);
        assertEquals("-1.00 TJS", ((TextView) detail.findViewById(R.id.paykomis)).getText().toString().replace(',', '.'));

        detail.findViewById(R.id.repeattext).performClick();
        assertNotNull(started(detail, WalletPayment.class));
        SharedPreferences prefs = app.getSharedPreferences("mses", 0);
        assertEquals("71", prefs.getString("art", ""));
        assertEquals("900000001", prefs.getString("not", ""));

        detail.findViewById(R.id.receipt).performClick();
        Intent receipt = started(detail, WalletReceipt.class);
        assertEquals(op.id, receipt.getStringExtra("tranid"));
        assertEquals("1.00", receipt.getStringExtra("comis").replace(',', '.'));
    }

    @Test
    public void operationCancelled() {
        Bank.Card card = null;
        for (Bank.Card c : bank.cards) if (c.pan.equals("4276100000000001")) card = c;
        Bank.Operation op = bank.payment(bank.users.get(StandIn.PHONE), "90", "Электричество", card.pan, "12.00", "12345678", "250304120000");
        op.tp = "d";
        BigDecimal before = card.balance;
        WalletOperationDetail detail = detailOf(op);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel).getVisibility());
        detail.findViewById(R.id.cancel).performClick();
        AlertDialog done = dialogAfter(null);
        assertTrue(message(done).contains(op.id));
        assertEquals("e", op.status);
        assertEquals(before.add(new BigDecimal("12.00")), card.balance);
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void statementScreenListsTheCardOperations() {
        bank.payment(bank.users.get(StandIn.PHONE), "72", "Мобильная связь Нур", "4276100000000001", "7.00", "900000002", "250305090000");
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
