/*
 * Shows the user's deposit list screen. onCreate reads the app version code, takes the saved phone
 * from the "mses" preferences and fills two card lists from the local crd table. It then shows a
 * spinner that cannot be dismissed and starts WalletDepositListLoadRunnable on a new thread. The
 * deposit lists start empty. Those lists and the view fields are package-private, so the helper
 * objects handed this activity can reach them. Swipe refresh, the add button and the back icon
 * each pass their event to such a helper.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WalletDepositList extends AppCompatActivity {

    SharedPreferences prefs;
    String phoneValue = "", cardValue = "";
    /**
     * Static and public so other classes can read it. It stays 0 until an onCreate succeeds in
     * reading the package version, and onCreate also passes it as the database version.
     */
    public static int appVersionCode;
    SwipeRefreshLayout swipeRefresh;
    FloatingActionButton addButton;
    ApiService dataHelper;
    WalletHelper walletHelper = new WalletHelper();
    ProgressDialog progressDialog;
    List depositIds = new ArrayList();
    List depositTypes = new ArrayList();
    List depositAmounts = new ArrayList();
    List depositComments = new ArrayList();
    List depositProgress = new ArrayList();
    List depositDates = new ArrayList();
    List depositStatuses = new ArrayList();
    Activity activity = this;
    ListView operationList;
    /**
     * The loop below adds to cardLabels and cardNumbers together, so index i in each refers to the
     * same crd row.
     */
    List cardLabels = new ArrayList();
    List cardNumbers = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_depositlist);
        try {
            // versionCode is the deprecated int field of PackageInfo. If the lookup fails, the
            // field keeps its previous value and onCreate carries on.
            appVersionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        Calendar cld = Calendar.getInstance();
        String reqdate = new SimpleDateFormat("yyMMdd").format(cld.getTime());

        swipeRefresh =  findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new DepositListRefreshListener(this));

        addButton = findViewById(R.id.fab);
        addButton.setOnClickListener(new OpenProviderListener(this));

        String phone = prefs.getString("phone", "");
        // The app version code is passed where SQLiteOpenHelper-style helpers take the schema
        // version.
        SQLiteDatabase database = new DatabaseHelper(this, "ObsaNiaWallet.db", null, appVersionCode).getWritableDatabase();
        Cursor cursor = null;
        try {
            // The phone is bound as a parameter. When no phone is saved it is bound as an empty
            // string, so only rows with an empty phone match. Rows with mycard '2' are excluded,
            // and results are sorted descending by mn.
            String query = "select * from crd where phone = ? and mycard<>'2' order by mn desc";
            cursor = database.rawQuery(query, new String[]{phone});
            while (cursor.moveToNext()) {
                // Builds labels such as pand "X" with saldok "100" giving "X (100)". A null column
                // turns into the text null through string concatenation.
                cardLabels.add(cursor.getString(cursor.getColumnIndex("pand")) + " (" + cursor.getString(cursor.getColumnIndex("saldok")) + ")");
                cardNumbers.add(cursor.getString(cursor.getColumnIndex("pan")));
            }
        } catch (Exception e) {
            // A failure is only logged, so the screen still opens with whatever cards were read
            // before the error.
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Applied after show, but it still affects the open dialog, so Back cannot close it.
        // Nothing in onCreate dismisses it.
        progressDialog.setCancelable(false);

        // The runnable gets the whole activity rather than single fields, so it works on the same
        // lists and views.
        Thread thread = new Thread(new WalletDepositListLoadRunnable(this));
        thread.start();
        operationList =  findViewById(R.id.gridOperation);

        ImageView closeIcon = findViewById(R.id.back_button);
        closeIcon.setOnClickListener(new DepositListCloseListener(this));
    }
}
