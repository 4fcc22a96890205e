/*
 * Opens the unwanted-bills screen: it sets the toolbar title, gives the back button a
 * FinishClickListener11, opens the "mses" preferences and attaches a refresh listener to the swipe
 * container. It then shows a blocking progress dialog and starts WalletBillsSpamRunnable on a new
 * thread with this activity. The list fields, loader and billsAdapter are declared but not touched
 * in this class.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletTabBillsSpam extends AppCompatActivity {

    SwipeRefreshLayout refreshLayout;
    ProgressDialog progressDialog;
    String text = "";
    SharedPreferences prefs;
    ApiService billsAdapter;
    WalletHelper loader = new WalletHelper();
    GridView gridOperation;
    Activity activity = this;
    List titles = new ArrayList();
    List subtitles = new ArrayList();
    List icons = new ArrayList();
    List codes = new ArrayList();
    List ids = new ArrayList();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wallet_tab_bills);
        TextView textToolbar = findViewById(R.id.toolbar_title);
        textToolbar.setText("Нежелательные счета");
        ((ImageView)findViewById(R.id.back_button)).setOnClickListener(new FinishClickListener11(this));
        this.prefs = this.getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        this.refreshLayout = findViewById(R.id.swipeContainer);
        this.refreshLayout.setColorSchemeResources(R.color.colorAccent);
        this.refreshLayout.setOnRefreshListener(new WalletTabBillsSpamRefreshListener(this));
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("Загрузка...");
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.show();
        // Cancelable is turned off after show(); with false the dialog cannot be dismissed by back
        // press or outside taps, so it stays until other code dismisses it.
        this.progressDialog.setCancelable(false);
        Thread thread = new Thread(new WalletBillsSpamRunnable(this));
        thread.start();
        // Assigned only after the loader thread has started, so the field is still null if that
        // thread reads it before this line runs.
        this.gridOperation = this.findViewById(R.id.gridOperation);
    }
}
