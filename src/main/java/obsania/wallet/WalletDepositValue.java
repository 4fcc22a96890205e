/*
 * Shows one deposit's details from the launching Intent's string extras: type, amount, comment and
 * progress. A ProgressTextView takes its background and level from the progress value. onCreate
 * then loads the user's crd cards whose mycard is not '2' into label and number lists. It shows a
 * spinner that cannot be dismissed and starts DepositValueRunnable on a new thread. The history
 * lists start empty and, like the view fields, are package-private so the helpers given this
 * activity can reach them. Swipe refresh, back and delete each pass their event to a helper class.
 */
package obsania.wallet;

import android.content.Context;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WalletDepositValue extends AppCompatActivity {

    SharedPreferences prefs;
    String phoneValue = "", cardValue = "";
    SwipeRefreshLayout swipeRefresh;
    ApiService dataHelper;
    /**
     * Public and set first in onCreate, so objects holding this activity can read the launching
     * extras from then on.
     */
    public Intent intent;
    WalletHelper resultHelper = new WalletHelper();
    ProgressDialog progressDialog;
    List historyIds = new ArrayList();
    List historyDates = new ArrayList();
    List historyAmounts = new ArrayList();
    List historyTypes = new ArrayList();
    List historyComments = new ArrayList();
    List historyStatuses = new ArrayList();
    ListView operationList;
    List cardLabels = new ArrayList();
    List cardNumbers = new ArrayList();
    /**
     * TargetApi only silences lint for API 23 calls. It adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_depositvalue);
        intent = getIntent();
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        Calendar cld = Calendar.getInstance();
        String reqdate = new SimpleDateFormat("yyMMdd").format(cld.getTime());
        ProgressTextView progressView = findViewById(R.id.progressTextView);
        TextView depName = findViewById(R.id.dep_name);
        TextView depAmt = findViewById(R.id.dep_amount);
        TextView depComm = findViewById(R.id.dep_comment);
        depName.setText(intent.getStringExtra("type"));
        // " TJS" is a plain suffix. A missing amount extra shows as "null TJS".
        depAmt.setText(intent.getStringExtra("amount") + " TJS");
        depComm.setText(intent.getStringExtra("comment"));
        try {
            // The thresholds are strict. A value of 30 keeps the default background, and 31 to 60
            // get progressbar1. Above 60, the second check overrides the first, so 75 sets
            // progressbar1 and then progressbar2.
            if(Integer.parseInt(intent.getStringExtra("progress"))>30) {
                progressView.setProgressBackground(R.drawable.progressbar1);
            }
            if(Integer.parseInt(intent.getStringExtra("progress"))>60) {
                progressView.setProgressBackground(R.drawable.progressbar2);
            }
            // A missing or non-numeric progress extra makes parseInt throw at the first check.
            // Background and level then stay unchanged, and the exception is only printed.
            progressView.setProgressLevel(Integer.parseInt(intent.getStringExtra("progress"))); // you can set progress here
        } catch (Exception e) {
            e.printStackTrace();
        }
        String phone = prefs.getString("phone", "");
        SQLiteDatabase database = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode).getWritableDatabase();
        Cursor cursor = null;
        try {
            // Same card query as the deposit list: the phone is bound as a parameter, mycard '2'
            // is excluded, and results are sorted descending by mn.
            String query = "select * from crd where phone = ? and mycard<>'2' order by mn desc";
            cursor = database.rawQuery(query, new String[]{phone});
            while (cursor.moveToNext()) {
                // The label is pand followed by saldok in brackets. Both lists grow together, so
                // index i in each is the same row.
                cardLabels.add(cursor.getString(cursor.getColumnIndex("pand")) + " (" + cursor.getString(cursor.getColumnIndex("saldok")) + ")");
                cardNumbers.add(cursor.getString(cursor.getColumnIndex("pan")));
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        swipeRefresh =  findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new DepositRefreshListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Made non-cancelable after show, which still applies to the open dialog. Nothing in
        // onCreate dismisses it.
        progressDialog.setCancelable(false);

        // The runnable receives the whole activity, so it shares the lists and views declared
        // above.
        Thread thread = new Thread(new DepositValueRunnable(this));
        thread.start();
        operationList =  findViewById(R.id.gridOperation);
        ImageView closeIcon = findViewById(R.id.back_button);
        ImageView deleteIcon = findViewById(R.id.delete_button);

        closeIcon.setOnClickListener(new WalletDepositValueCloseListener(this));
        // The delete icon gets DepositCloseClickListener, a different helper from the back icon's
        // listener.
        deleteIcon.setOnClickListener(new DepositCloseClickListener(this));
    }
}
