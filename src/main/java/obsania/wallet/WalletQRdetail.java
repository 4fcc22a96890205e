package obsania.wallet;

import android.app.ProgressDialog;
import android.content.Context;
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

/**
 * Operation list for one QR code. It loads on a background thread and can be refreshed by swiping.
 */
public class WalletQRdetail extends AppCompatActivity implements AdapterView.OnItemClickListener {

    GridView gridOperations;

    SwipeRefreshLayout swipeView;

    /**
     * These lists are indexed together, one entry per operation at the same position.
     */
    List operatorIds = new ArrayList<>();
    List operatorMobAmount = new ArrayList<>();
    List operatorDate = new ArrayList<>();
    List operatorSums = new ArrayList<>();
    SharedPreferences prefs;

    ProgressDialog progressDialog;
    WalletHelper walletHelper = new WalletHelper();
    ApiService gridLoader;
    String datedef = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_qrdetail);

        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        swipeView =(SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeView.m(R.color.colorAccent);
        swipeView.n(new QRDetailHolder(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The dialog cannot be dismissed by the user and is shown before the request thread
        // starts.
        progressDialog.setCancelable(false);
        Runnable loadCitypay = new QRDetailRequestRunnable(this);
        Thread thread = new Thread(loadCitypay);
        thread.start();

        // The grid is looked up after the thread has started, so the load code must not assume the
        // grid already exists when it begins.
        gridOperations=(GridView)findViewById(R.id.gridOperation);
        gridOperations.setOnItemClickListener(this);

        ImageView booksClose =findViewById(R.id.back_button);
        booksClose.setOnClickListener(new CloseClickListener(this));
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
    }
}
