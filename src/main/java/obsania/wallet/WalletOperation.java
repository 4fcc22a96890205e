/*
 * Shows the operation history grid and opens WalletOperationDetail for the tapped entry. onCreate
 * connects swipe refresh, shows a spinner that cannot be dismissed and starts
 * WalletOperationRunnable on a new thread. The fourteen lists are package-private and start empty.
 * onItemClick copies the values at the tapped index into the shared "mses" preferences and commits
 * them before starting the detail screen.
 */
package obsania.wallet;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletOperation extends AppCompatActivity implements AdapterView.OnItemClickListener {
    SharedPreferences prefs;
    String phoneValue = "";
    SwipeRefreshLayout swipeRefresh;
    GridView operationGrid;
    ApiService dataHelper;
    WalletHelper resultHelper = new WalletHelper();
    ProgressDialog progressDialog;
    List articuls = new ArrayList();
    List tranIds = new ArrayList();
    List operationValues = new ArrayList();
    List inputDates = new ArrayList();
    List sums = new ArrayList();
    List tpValues = new ArrayList();
    List postSums = new ArrayList();
    List hardwareTypes = new ArrayList();
    List statuses = new ArrayList();
    List notes = new ArrayList();
    List comments = new ArrayList();
    List articulNames = new ArrayList();
    List accountBills = new ArrayList();
    List operationTypes = new ArrayList();
    String defaultCode = "123456";
    String selectedValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_operation);
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        // The casts are not needed with generic findViewById, but they do no harm.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new WalletOperationRefreshListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // The runnable receives the whole activity, so it shares the lists, grid and dialog
        // declared above.
        Thread thread = new Thread(new WalletOperationRunnable(this));
        thread.start();
        operationGrid = (GridView) findViewById(R.id.gridOperation);
        operationGrid.setOnItemClickListener(this);
        final ImageView closeIcon = (ImageView) findViewById(R.id.back_button);
        closeIcon.setOnClickListener(new OperationCloseListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads thirteen of the lists at the same index i, and operationValues is not used. Each
        // list read must have at least i+1 entries, or get throws IndexOutOfBoundsException. A
        // null element would throw on toString.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("articul", articuls.get(i).toString());
        editor.putString("tranid", tranIds.get(i).toString());
        // The "code" key receives the same tranIds value as "tranid".
        editor.putString("code", tranIds.get(i).toString());
        editor.putString("articulname", articulNames.get(i).toString());
        editor.putString("summa", sums.get(i).toString());
        editor.putString("summapost", postSums.get(i).toString());
        editor.putString("status", statuses.get(i).toString());
        editor.putString("typehardware", hardwareTypes.get(i).toString());
        editor.putString("inputdate", inputDates.get(i).toString());
        editor.putString("note", notes.get(i).toString());
        editor.putString("comment", comments.get(i).toString());
        editor.putString("accountbill", accountBills.get(i).toString());
        editor.putString("tp", tpValues.get(i).toString());
        editor.putString("typoper", operationTypes.get(i).toString());
        // commit writes synchronously, so the stored values are on disk before the detail activity
        // starts.
        editor.commit();
        startActivity(new Intent(this, WalletOperationDetail.class));
    }
}
