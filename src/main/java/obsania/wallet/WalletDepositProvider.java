/*
 * Lists the local operator rows in category DEPOSIT as a grid and opens WalletDepositPayment for
 * the tapped one. onCreate fills four lists in name order: names, articuls, infos and drawable
 * ids. DepositProviderAdapter receives this activity, and onItemClick reads back by the same
 * position. onActivityResult takes a ZXing IntentIntegrator scan result and passes the scanned
 * text to WalletHelper.processPaymentUrl. If that throws, the text goes to WalletHelper.showError.
 */
package obsania.wallet;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

public class WalletDepositProvider extends AppCompatActivity implements AdapterView.OnItemClickListener {

    GridView transferGrid;
    TextView toolbarTitle;
    List operatorNames = new ArrayList();
    List operatorArticuls = new ArrayList();
    List operatorInfos = new ArrayList();
    List operatorIcons = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transfer);
        getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Депозиты");
        String category = "DEPOSIT";
        SQLiteDatabase database = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode).getWritableDatabase();
        Cursor cursor = null;
        try {
            // Cleared first so that all four lists start together at index 0 before the loop
            // appends to them.
            operatorNames.clear();
            operatorArticuls.clear();
            operatorInfos.clear();
            operatorIcons.clear();
            // The category is the fixed constant above. Sorting by name sets the order of the
            // grid.
            String query = "select * from operator where category='" + category + "' order by name ";
            cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Re-queries every operator row with the same articul and takes info from the last
                // one SQLite returns. With no ORDER BY, that row order is not defined. A null
                // articul becomes the literal text 'null' in this string.
                query = "select * from operator where articul='" + cursor.getString(cursor.getColumnIndex("articul")) + "'";
                Cursor cn = database.rawQuery(query, null);
                // The outer row itself usually matches its own articul. The empty-info branch is
                // reached only when the re-query finds nothing.
                if (cn.moveToLast()) {
                    operatorInfos.add(cn.getString(cn.getColumnIndex("info")));
                } else {
                    operatorInfos.add("");
                }
                operatorNames.add(cursor.getString(cursor.getColumnIndex("name")));
                operatorArticuls.add(cursor.getString(cursor.getColumnIndex("articul")));
                String icon = cursor.getString(cursor.getColumnIndex("image"));
                // Names shorter than four characters fall back to ic_credit_24dp. For example,
                // "abc" is replaced and "abcd" is kept. A null image makes length() throw, which
                // ends the loop through the outer catch.
                if (icon.length() < 4) {
                    icon = "ic_credit_24dp";
                }
                int id = R.drawable.ic_credit_24dp;
                try {
                    // getIdentifier returns 0 instead of throwing when no drawable has that name.
                    // An unknown name therefore stores 0, and the ic_credit_24dp default survives
                    // only if the call itself throws.
                    id = getResources().getIdentifier(icon, "drawable", getPackageName());
                } catch (Exception ignored) {
                }
                operatorIcons.add(id);
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        transferGrid =  findViewById(R.id.gridTransfer);
        // The activity is passed both as the context and as the owner of the lists the adapter
        // reads.
        transferGrid.setAdapter(new DepositProviderAdapter(this, this));
        transferGrid.setOnItemClickListener(this);

        ImageView closeIcon = findViewById(R.id.back_button);
        closeIcon.setOnClickListener(new CloseClickListener2(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        // parseActivityResult returns null when requestCode is not the integrator's own request
        // code. Only those other results reach super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, dataIntent);
        if (result != null) {
            WalletHelper resultHelper = new WalletHelper();
            String rawResult = result.getContents();
            // getContents is null when the scan was cancelled, and that case is simply ignored.
            if (rawResult != null) {
                try {
                    resultHelper.processPaymentUrl(WalletDepositProvider.this, rawResult, getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    resultHelper.showError(rawResult, "Ошибка кода:", WalletDepositProvider.this);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, dataIntent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, WalletDepositPayment.class);
        // Reads by grid position, so position i must match index i of the lists filled in
        // onCreate.
        intent.putExtra("art", operatorArticuls.get(i).toString());
        intent.putExtra("name", operatorNames.get(i).toString());
        startActivity(intent);
    }
}
