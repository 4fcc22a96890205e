/*
 * Tab fragment that works out which card numbers to use, then starts a background connection
 * behind a blocking progress dialog. A saved cardnumber longer than ten characters is used as it
 * is. Otherwise the numbers are read from the local crd table for the saved phone and joined with
 * ";;". It also records the installed version code in a static field, which is handed to
 * DatabaseHelper as the database version. ConnectRunnable2 and SwipeRefreshHandler both receive
 * the whole fragment, so they can reach its fields such as cardNumber, connection and the list
 * fields.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExtractTabFragment extends Fragment implements AdapterView.OnItemClickListener
{
    /**
     * Holds the installed versionCode, or 0 if the package lookup fails; being static, it is
     * shared by every instance.
     */
    static public int versionCode = 0;


    View rootView;
    SharedPreferences preferences;

    TcpClient connection;
    String pendingText = "";


    Activity activity;

    List extractItems = new ArrayList();
    List extractRows = new ArrayList();
    List extractCodes = new ArrayList();
    List extractLabels = new ArrayList();
    List extractDates = new ArrayList();
    List extractAmounts = new ArrayList();
    List extractStatuses = new ArrayList();
    GridView operationGrid;

    String cardNumber = "";
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefresh;



    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.activity = getActivity();
        this.rootView = layoutInflater.inflate(R.layout.fragment_wallet_tab_extract, viewGroup, false);



        try {
            versionCode = activity.getApplicationContext().getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        this.preferences = getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        // Length over 10 is the test for a usable stored number; a shorter or missing value falls
        // through to the database query.
        if (preferences.getString("cardnumber", "").length() > 10) {
            this.cardNumber = this.preferences.getString("cardnumber", "");
        } else {
            String string = this.preferences.getString("phone", "");
            cardNumber = "";
            Cursor cursor = null;
            SQLiteDatabase writableDatabase = new DatabaseHelper(getContext(), "ObsaNiaWallet.db", null, versionCode).getWritableDatabase();
            try {
                // Selects the rows for this phone except those with mycard '2', highest mn first;
                // for example, pan values A then B become "A;;B".
                cursor = writableDatabase.rawQuery("select * from crd where phone =? and mycard<>'2' order by mn desc", new String[]{string});
                int count = 0;
                while (cursor.moveToNext()) {
                    // The separator goes before every number except the first, so no trailing ";;"
                    // is left; with no matching rows cardNumber stays empty.
                    if (count > 0) {
                        this.cardNumber += ";;";
                    }
                    this.cardNumber += cursor.getString(cursor.getColumnIndex("pan"));
                    count++;
                }
            } catch (Exception e) {
                // On any query error the partly built string is dropped, and the fragment carries
                // on with an empty number.
                this.cardNumber = "";
                Log.e("Error ", String.valueOf(e.getMessage()), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                writableDatabase.close();
            }
        }
        this.swipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipeContainer);
        this.swipeRefresh.setColorSchemeResources(R.color.colorAccent); // Configure the refreshing colors
        // Pull-to-refresh goes to SwipeRefreshHandler, which gets this fragment.
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshHandler(this));

        this.progressDialog = new ProgressDialog(getContext());

        this.progressDialog.setMessage("Загрузка...");
        // Style 0 is ProgressDialog.STYLE_SPINNER; making it non-cancelable means the back key
        // cannot close it.
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.show();
        this.progressDialog.setCancelable(false);
        // The connection work runs off the main thread, so inflating and returning the view is not
        // held up by it.
        new Thread(new ConnectRunnable2(this)).start();

        this.operationGrid = (GridView) this.rootView.findViewById(R.id.gridOperation);
        // Grid taps are routed to onItemClick, which is empty, so they currently have no effect.
        operationGrid.setOnItemClickListener(this);



        return this.rootView;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
