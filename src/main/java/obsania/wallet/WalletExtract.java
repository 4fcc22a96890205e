/*
 * Shows a statement grid. onCreate connects swipe refresh to ExtractRefreshListener and shows a
 * spinner that cannot be dismissed. It then starts ExtractRunnable2 on a new thread and binds the
 * grid and the back icon. The six extract lists are package-private and start empty, so the helper
 * objects given this activity can reach them. No adapter is set on the grid in this class.
 */
package obsania.wallet;

import android.content.Context;
import android.app.ProgressDialog;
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

public class WalletExtract extends AppCompatActivity implements AdapterView.OnItemClickListener {

    SharedPreferences prefs;
    String phoneValue = "";
    SwipeRefreshLayout swipeRefresh;
    GridView operationGrid;
    ApiService dataHelper;
    WalletHelper resultHelper = new WalletHelper();
    ProgressDialog progressDialog;
    /**
     * Six lists, all empty at construction; nothing in this class adds to them.
     */
    List extractDates = new ArrayList();
    List extractAmounts = new ArrayList();
    List extractDescriptions = new ArrayList();
    List extractTypes = new ArrayList();
    List extractStatuses = new ArrayList();
    List extractIds = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_extract);
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        swipeRefresh =  findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new ExtractRefreshListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Set after show, but it still applies, so Back cannot close the dialog. Nothing in
        // onCreate dismisses it.
        progressDialog.setCancelable(false);

        // Started before operationGrid is looked up. The runnable is handed the activity itself
        // rather than any view.
        Thread thread =new Thread(new ExtractRunnable2(this));
        thread.start();
        operationGrid =  findViewById(R.id.gridOperation);
        operationGrid.setOnItemClickListener(this);
        ImageView closeIcon = findViewById(R.id.back_button);
        closeIcon.setOnClickListener(new ExtractCloseListener(this));
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
