/*
 * Shows the operations of one QR code in a grid. onCreate shows a loading dialog that cannot be
 * cancelled and starts QRDetailRequestRunnable on a new thread. Swipe-to-refresh is handled by
 * QRDetailHolder. The four operation lists are parallel package-visible fields that start empty;
 * both helpers receive this activity.
 */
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

public class WalletQRdetail extends AppCompatActivity implements AdapterView.OnItemClickListener {

    GridView operationGrid;

    SwipeRefreshLayout refreshLayout;

    /**
     * Parallel lists, so entry i of each belongs to the same operation; onCreate adds nothing to
     * them.
     */
    List operationIds = new ArrayList<>();
    List operationStatuses = new ArrayList<>();
    List operationDates = new ArrayList<>();
    List operationAmounts = new ArrayList<>();
    SharedPreferences prefs;

    ProgressDialog progressDialog;
    WalletHelper utilHelper = new WalletHelper();
    TcpClient listHelper;
    String pendingValue = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_qrdetail);

        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        refreshLayout =(SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new QRDetailHolder(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Loading runs on its own thread so onCreate returns without waiting, while the dialog
        // blocks the screen.
        Runnable loadCitypay = new QRDetailRequestRunnable(this);
        Thread thread = new Thread(loadCitypay);
        thread.start();

        // The grid is found after the loader thread has started.
        operationGrid=(GridView)findViewById(R.id.gridOperation);
        operationGrid.setOnItemClickListener(this);

        ImageView booksClose =findViewById(R.id.back_button);
        booksClose.setOnClickListener(new CloseClickListener(this));
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
    }
}
