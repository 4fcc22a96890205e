/*
 * Lists the operators of one category, or those whose names match a search, from the local SQLite
 * table operator, and opens the next screen for the entry tapped. onCreate reads the category and
 * title from shared preferences, reads the version code used as the database version, and fills
 * two parallel lists. It then sets a ProviderAdapter on the grid and a ProviderTextWatcher on the
 * search field, passing both this activity. A tap on a code starting with win makes it the new
 * category and relaunches this screen; any other tap stores the operator and opens WalletPayment.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class WalletProvider extends AppCompatActivity  implements AdapterView.OnItemClickListener {
    private SharedPreferences prefs;
    TextView titleView;
    GridView categoryGrid;
    EditText searchField;

     String category = "";
    /**
     * operatorNames and operatorCodes are parallel: entry i of one belongs to entry i of the
     * other, they are cleared and refilled together, and onItemClick reads both at the grid
     * position.
     */
    List operatorNames = new ArrayList<>();
     List operatorCodes = new ArrayList<>();
    /**
     * Static, so it keeps the last value read in onCreate; it stays 0 until then and is passed to
     * DatabaseHelper as the database version.
     */
    public static int appVersionCode = 0;
    @SuppressLint("Range")
    final void loadOperators(final String search)
    {
        DatabaseHelper dbHelper = new DatabaseHelper(this,"ObsaNiaWallet.db", null, appVersionCode);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            if(search.length()<1)
            {
                operatorNames.clear();operatorCodes.clear();
                if(category.equals("1")) {
                    operatorNames.add("Оплатить свой телефон");
                    operatorCodes.add("pp");
                }
                // The category is bound as a query argument rather than built into the SQL text.
                cursor = db.rawQuery("select * from operator where category=? order by name ", new String[]{category});
                Log.e("DB", cursor.getCount()+"");
                while (cursor.moveToNext()) {
                    operatorNames.add(cursor.getString(cursor.getColumnIndex("name")));
                    operatorCodes.add(cursor.getString(cursor.getColumnIndex("articul")));
                }
            }

            else
            {
                operatorNames.clear();operatorCodes.clear();
                // The search text is wrapped in % so it matches anywhere in the name, so "ab"
                // finds "xaby".
                cursor = db.rawQuery("select * from operator where name like ? order by name", new String[]{"%"+search+"%"});
                while (cursor.moveToNext()) {
                    operatorNames.add(cursor.getString(cursor.getColumnIndex("name")));
                    operatorCodes.add(cursor.getString(cursor.getColumnIndex("articul")));
                }
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the zxing scanner,
        // and those go to the superclass.
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // A null result is passed to the superclass. A non-null result with null contents is ignored.
        if(result != null) {
            WalletHelper helper = new WalletHelper();
            if (result.getContents() != null) {
                try{
                    // If processing the scanned text throws, the text itself is shown in an error
                    // dialog.
                    helper.processPaymentUrl(this,result.getContents(),getApplicationContext());
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    helper.showError(result.getContents(),"Ошибка кода:",this);
                }
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, intent);

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_provider);
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        // cat and prv come from the previous screen, or from onItemClick below when a subcategory
        // was chosen.
        category = prefs.getString("cat","");
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(prefs.getString("prv",""));
        try {
            // The version code must be read before loadOperators, which opens the database with
            // it.
            appVersionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;}
        catch (PackageManager.NameNotFoundException e){e.printStackTrace();}
        // The lists are filled before the adapter is created, so the first display already has
        // data.
        loadOperators("");

        categoryGrid = (GridView)findViewById(R.id.gridCat);
        categoryGrid.setAdapter(new ProviderAdapter(this,this));
        categoryGrid.setOnItemClickListener(this);
        ImageView booksClose =findViewById(R.id.back_button);
        booksClose.setOnClickListener(new ProviderCloseListener(this));
        searchField=(EditText) findViewById(R.id.search);
        searchField.addTextChangedListener(new ProviderTextWatcher(this));

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A code longer than three characters that starts with "win", such as "win5", is a
        // subcategory: it is saved as cat, its name as prv, and this activity finishes and starts
        // again so onCreate reloads with the new category.
        if(operatorCodes.get(i).toString().length()>3&&operatorCodes.get(i).toString().substring(0,3).equals("win")){
            Intent intent = new Intent(this, WalletProvider.class) ;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("prv",operatorNames.get(i).toString());
            editor.putString("cat",operatorCodes.get(i).toString());
            // commit writes synchronously, so the new activity reads the updated keys.
            editor.commit();
            finish();
            startActivity(intent);
        }
        else
        {
            // Every other entry, including the "pp" entry, is saved under art and artv for
            // WalletPayment.
            Intent intent = new Intent(this, WalletPayment.class) ;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("art",operatorCodes.get(i).toString());
            editor.putString("artv",operatorNames.get(i).toString());
            editor.commit();
            startActivity(intent);
        }
    }
}
