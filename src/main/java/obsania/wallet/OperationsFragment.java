/*
 * Shows the user's operation history in a grid. On creation it works out which card numbers to
 * use: either the stored "cardnumber" preference, or the pans of this phone's cards joined from
 * the local crd table. It then shows a progress dialog that cannot be cancelled and starts
 * OperationRequestRunnable2 on a new thread. A tap on a row copies that row's entries from the
 * parallel lists into the "mses" preferences and opens WalletOperationDetail.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import com.android.tools.r8.GeneratedOutlineSupport;


public class OperationsFragment extends androidx.fragment.app.Fragment implements AdapterView.OnItemClickListener {

    TcpClient client;
    View rootView;
    GridView gridView ;
    String phone  = "";
    /**
     * Holds one card number, or several joined by ";;".
     */
    String cardNumbers  = "";
    SharedPreferences preferences;
    /**
     * These are parallel lists with one entry per operation row. onItemClick indexes them all with
     * the same grid position, so they must stay equal in length.
     */
    List articuls = new ArrayList();
    List tranIds  = new ArrayList();
    List codes  = new ArrayList();
    List inputDates  = new ArrayList();
    List sums  = new ArrayList();
    List tps  = new ArrayList();
    List postSums  = new ArrayList();
   List hardwareTypes   = new ArrayList();
   List statuses   = new ArrayList();
   List notes   = new ArrayList();
   List articulNames =  new ArrayList();
   List accountBills  =  new ArrayList();
  List operationTypes  = new ArrayList();
    String defaultPin= "123456";


    /**
     * Shared by all instances and passed to DatabaseHelper as the database version.
     */
    static int versionCode;
    String searchText = "";
    ProgressDialog progressDialog;
    /**
     * Static, so it outlives a single fragment; each onCreateView overwrites it.
     */
    private static Activity activity;
    SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Инфлейтим макет фрагмента
        rootView=inflater.inflate(R.layout.fragment_wallet_tab_operation, container, false);
        activity =getActivity();

        try {
            // If the package lookup fails, the previous value stays, which is 0 on first use.
            OperationsFragment.versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        preferences= getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        String phoneTemp =this.preferences.getString("phone", "");
        // A stored card number longer than ten characters is used as it is. Anything shorter,
        // including an empty value, falls back to the database.
        if(this.preferences.getString("cardnumber","").length()>10){
            cardNumbers=  this.preferences.getString("cardnumber","");
        }else {
            cardNumbers= "";
            // k counts the appended pans, so the separator goes only between them. For example,
            // pans 1111 and 2222 give "1111;;2222", and no rows leave "".
            int k=0;
            Cursor cursor = null;
            DatabaseHelper  wallHelper = new DatabaseHelper(  getContext(), "ObsaNiaWallet.db", null, versionCode);
            SQLiteDatabase db = wallHelper.getWritableDatabase();
            try {
                // card numbers of this phone, joined with ";;"
                cursor = db.rawQuery("select * from crd where phone =? and mycard<>'2' order by mn desc", new String[]{phoneTemp});
                // Rows with mycard '2' are left out, and ordering by mn descending sets the order
                // of the joined numbers.
                while (cursor.moveToNext()) {
                    if(k>0) cardNumbers=   cardNumbers+";;";
                    cardNumbers=  cardNumbers+cursor.getString(cursor.getColumnIndex("pan"));
                    k++;
                }

            } catch (Exception ex) {

            } finally {
                // A failed query is swallowed, so cardNumbers keeps whatever was joined before the
                // failure. The cursor and the helper are closed either way.
                if (cursor != null) {
                    cursor.close();
                }
                wallHelper.close();
            }
        }

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh is handled by BillsRefreshListener2.
        swipeRefresh.setOnRefreshListener(new BillsRefreshListener2(this));
         progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Not cancellable, so the dialog stays until code dismisses it.
        progressDialog.setCancelable(false);
        // The request runs off the UI thread.
        new Thread(new OperationRequestRunnable2(this)).start();
        gridView = (GridView) rootView.findViewById(R.id.gridOperation);
        gridView.setOnItemClickListener(this);

        return rootView;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

        // Tapping a row whose articul is the "error" placeholder does nothing.
        if (!GeneratedOutlineSupport.itemEquals(this.articuls, position, "error")) {
            SharedPreferences.Editor editor = this.preferences.edit();

            GeneratedOutlineSupport.putItem(this.articuls, position, editor, "articul");
            GeneratedOutlineSupport.putItem(this.tranIds, position, editor, "tranid");
            GeneratedOutlineSupport.putItem(this.tranIds, position, editor, "code");
            GeneratedOutlineSupport.putItem(this.articulNames, position, editor, "articulname");
            GeneratedOutlineSupport.putItem(this.sums, position, editor, "summa");
            GeneratedOutlineSupport.putItem(this.postSums, position, editor, "summapost");
            GeneratedOutlineSupport.putItem(this.statuses, position, editor, "status");
            GeneratedOutlineSupport.putItem(this.hardwareTypes, position, editor, "typehardware");
            GeneratedOutlineSupport.putItem(this.inputDates, position, editor, "inputdate");
            GeneratedOutlineSupport.putItem(this.notes, position, editor, "note");
            GeneratedOutlineSupport.putItem(this.accountBills, position, editor, "accountbill");
            GeneratedOutlineSupport.putItem(this.tps, position, editor, "tp");
            editor.putString("typoper", this.operationTypes.get(position).toString());
            // commit() writes synchronously, so the values are stored before the detail screen
            // starts.
            editor.commit();
            startActivity(new Intent(  getActivity(), WalletOperationDetail.class));
        }

    }
}
