/*
 * Shows the bills menu: a grid of four fixed category labels, plus a floating button and a back
 * button, each wired to its own listener. Before building the views, it runs a count over messages
 * with status '2' on the local database and then closes the connection.
 */
package obsania.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class MyBills extends AppCompatActivity {
    GridView billGrid;
    List bills = new ArrayList();
    SharedPreferences prefs;
    public static int appVersionCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bills);
        // The four labels are added in this order on each onCreate into an instance field, so a
        // recreated activity starts again from an empty list.
        bills.add("Выставленные");
        bills.add("Входящие неоплаченные");
        bills.add("Входящие оплаченные");
        bills.add("Нежелательные");
        try {
            // The package version code serves as the database version for the helper below. If the
            // lookup fails, the static keeps its prior value, 0 on first use.
            appVersionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        this.prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        SQLiteDatabase db = new DatabaseHelper(this, "ObsaNiaWallet.db", null, appVersionCode).getWritableDatabase();
        Cursor cr = null;
        try {
            cr = db.rawQuery( "select count(*) cnt from messages where status='2'", null);
            while (cr.moveToNext()) {
                int cnt = Integer.parseInt(cr.getString(cr.getColumnIndex("cnt")));
            }

        } catch (Exception e) {
        } finally {
            if (cr != null) {
                cr.close();
            }
            // The database is closed in finally, so it is released even when the query or the
            // integer parse throws.
            db.close();
        }
        ((ImageView) this.findViewById(R.id.back_button)).setOnClickListener(new BillsCloseListener2(this));
        FloatingActionButton fab = (FloatingActionButton) this.findViewById(R.id.fab);
        fab.setOnClickListener(new PaymentClickListener(this));
        this.billGrid = (GridView) this.findViewById(R.id.gridBill);
        this.billGrid.setAdapter(new MyBillsAdapter(this, this));
        this.billGrid.setOnItemClickListener(new MyBillsItemClickListener(this));

    }
}
