/*
 * Lists the user's QR codes. onCreate reads the app version code and today's date, loads the
 * user's cards from the local crd table, then starts QrListLoadRunnable on a new thread behind a
 * loading dialog that cannot be cancelled. The parallel operator lists, the card lists and
 * todayDate are package-visible fields, and every helper receives this activity. Swipe-to-refresh
 * goes to WalletQRListRefreshListener, and the two floating buttons go to
 * WalletListPayClickListener and NewQRCodeClickListener.
 */
package obsania.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WalletQRList extends AppCompatActivity   {

    /**
     * Static version code, 0 until onCreate reads it; it is passed to DatabaseHelper as the
     * database version.
     */
    public static int appVersionCode = 0;
    TcpClient listHelper;
    SharedPreferences prefs;
    ProgressDialog progressDialog;
    SwipeRefreshLayout refreshLayout;
    ListView operationList;
    FloatingActionButton cityPayFront,createQRCode;
    String pendingValue="";
    String selectedValue="";
    WalletHelper utilHelper = new WalletHelper();
    /**
     * Six parallel lists that start empty; onCreate itself never fills them.
     */
    List operatorNames = new ArrayList<>();
    List operatorCodes = new ArrayList<>();
    List operatorIds= new ArrayList<>();
    List operatorDates= new ArrayList<>();
    List operatorPrices= new ArrayList<>();
    List operatorTypes= new ArrayList<>();
    Activity activity = this;
    String todayDate = "";
    List cardLabels = new ArrayList<>();
    List cardNumbers = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_qrlist);
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        try {
            appVersionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;}
        catch (PackageManager.NameNotFoundException e){e.printStackTrace();}
        // todayDate is two-digit year, month and day with no separators, six characters in all.
        SimpleDateFormat dft = new SimpleDateFormat("yyMMdd");
        todayDate = dft.format((calendar.getTime()));

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeContainer);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new WalletQRListRefreshListener(this));

        FloatingActionMenu materialDesignFAM = (FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu);
        cityPayFront = (FloatingActionButton) findViewById(R.id.citypay);
        createQRCode = (FloatingActionButton) findViewById(R.id.qrcreate);

        cityPayFront.setOnClickListener(new WalletListPayClickListener(this));
        createQRCode.setOnClickListener( new NewQRCodeClickListener(this));
        String phone = prefs.getString("phone","");
        DatabaseHelper dbHelper = new DatabaseHelper(this,"ObsaNiaWallet.db", null,appVersionCode);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Same card query as WalletQR: cards of this phone without mycard '2', in descending
            // mn order, labelled pand followed by saldok in brackets.
            cursor = db.rawQuery("select * from crd where phone =? and mycard<>'2' order by mn desc", new String[]{phone});
            while (cursor.moveToNext()) {
                cardLabels.add(cursor.getString(cursor.getColumnIndex("pand")) +" ("+ cursor.getString(cursor.getColumnIndex("saldok"))+")");
                cardNumbers.add(cursor.getString(cursor.getColumnIndex("pan")));
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // The dialog is shown before the loader thread starts, and it cannot be cancelled.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // Loading runs on its own thread so onCreate returns without waiting for it.
        Runnable thread = new QrListLoadRunnable(this);
        Thread th = new Thread(thread);
        th.start();


        operationList=(ListView)findViewById(R.id.gridOperation);

        ImageView booksClose =findViewById(R.id.back_button);
        booksClose.setOnClickListener(new QRListCloseListener(this));

    }
}
