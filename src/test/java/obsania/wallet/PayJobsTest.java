package obsania.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The payment jobs (issue 7) and the rules they rest on. Kept out of test-compile until WalletHelper/MenuHome compile. */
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
        CardDatabaseHelper db = new DatabaseHelper(app, "ObsaNiaWallet.db", null, MenuHome.versionCode);
        db.createUserTables();
        db.createOperatorTables();
        db.execute("insert into operator(articul,typeenter,name,checkbalance,nomera,info,checkznak,typekb,category,corect,maxsum,minsum,status,kolznak,tel,"
                + "check1,kolznak1,typeenter1,typekb1,nomera1,info1,checkznak1,image,url,smartbalance) values('90','2','Электричество','0','',"
                + "'','0','0','1','','1000','1','1','8','','','','','','','','','90','','')");
        db.execute("insert into settings(grupa,keys,keyvalue) values('90','komis1','2'),('90','typkomis1','0'),('90','max1','100'),"
                + "('90','komis2','3'),('90','typkomis2','1'),('90','max2','1000')");
    }

    /** Jobs 1-2: a category opens its providers, a provider opens the payment form. */
    @Test
    public void categoryOpensProvidersAndProviderOpensPayment() {
        WalletCategory category = Robolectric.buildActivity(WalletCategory.class).setup().get();
        GridView grid = category.findViewById(R.id.gridCat);
        shadowOf(grid).performItemClick(0);
        assertEquals(WalletProvider.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", prefs.getString("cat", ""));
        WalletProvider provider = Robolectric.buildActivity(WalletProvider.class).setup().get();
        GridView providers = provider.findViewById(R.id.gridCat);
        shadowOf(providers).performItemClick(providers.getCount() - 1);
        assertEquals(WalletPayment.class.getName(), shadowOf(provider).getNextStartedActivity().getComponent().getClassName());
        assertEquals("90", prefs.getString("art", ""));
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
    }
}
