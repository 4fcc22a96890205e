/*
 * Shows saved payment templates read from the local "shablon" table, and either opens one in
 * detail or returns its phone to the caller. Rows are loaded once in onCreate into four parallel
 * lists (articuls, sums, typeCodes, phones), then copied into the all* lists, which hold the rows
 * on screen and which filterSearch rebuilds from the full lists. When launched with extras, the
 * query keeps only rows of the given "articul" and a tap returns that row's phone as the "note"
 * result; without extras a tap opens WalletShablonDetail. An empty result starts
 * WalletShablonRunnable on a new thread.
 */
package obsania.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletShablon extends AppCompatActivity implements AdapterView.OnItemClickListener {
	TcpClient listHelper;
	GridView grid;
	EditText searchInput;
	ProgressDialog progressDialog;
	String searchText = "";
	WalletHelper helper = new WalletHelper();
	/**
	 * Rows currently shown by the grid, index-aligned with one another; a grid position is an
	 * index into these.
	 */
	List allArticuls = new ArrayList();
	List allTypeCodes = new ArrayList();
	List allSums = new ArrayList();
	List allPhones = new ArrayList();
	/**
	 * Every row loaded from the database, index-aligned; filtering reads from these and never
	 * changes them.
	 */
	List articuls = new ArrayList();
	List typeCodes = new ArrayList();
	List sums = new ArrayList();
	List phones = new ArrayList();
	SharedPreferences preferences;
	SwipeRefreshLayout swipeRefresh;
	String[] typeNames;
	DatabaseHelper dbHelper;
	/**
	 * Package versionCode used as the database version; it stays 0 if the lookup fails.
	 */
	public static int appVersion = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_shablon);
		try {
			appVersion=this.getApplicationContext().getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		preferences = getApplicationContext().getSharedPreferences("mses", MODE_PRIVATE);
		dbHelper=new DatabaseHelper(this, "ObsaNiaWallet.db", null, appVersion);
		dbHelper.createUserTables();
		grid = (GridView) findViewById(R.id.gridShablon);
		grid.setAdapter(new ShablonAdapter(this,this));
		grid.setOnItemClickListener(this);
		grid.setOnItemLongClickListener(new TemplateLongClickListener(this));
		ImageView btn = (ImageView)findViewById(R.id.back_button);
		btn.setOnClickListener(new ShablonCloseListener(this));
		searchInput = (EditText) findViewById(R.id.search);
		searchInput.addTextChangedListener(new FilterTextWatcher(this));
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeRefresh.setColorSchemeResources(R.color.colorAccent);
		swipeRefresh.setOnRefreshListener(new ShablonRefreshListener(this));
		// A row's typeenter code is an index into this array, so only codes 0 to 11 name a type;
		// the default code "1" selects the second name.
		typeNames=new String[]{"Номер телефона","Лицевой счет","Расчетный счет","Электронный кошелек","Логин","Пользовательский счет", "Номер абонента", "Номер карты", "ФИО и класс ученика", "ФИО и группа студента", "ИНН номер", "Номер декларации"};
		articuls.clear();
		sums.clear();
		phones.clear();
		typeCodes.clear();
		allArticuls.clear();
		allSums.clear();
		allPhones.clear();
		allTypeCodes.clear();
		SQLiteDatabase database =new DatabaseHelper(this, "ObsaNiaWallet.db", null, appVersion).getWritableDatabase();
		Cursor queryCursor = null;
		Bundle extras = getIntent().getExtras();
		try {
			if(extras!=null){
				// String.valueOf turns a missing "articul" extra into the text "null", which
				// becomes the query parameter.
				queryCursor = database.rawQuery("select * from shablon where articul=?", new String[]{String.valueOf(extras.get("articul"))});
			}
			else {
				queryCursor = database.rawQuery("select * from shablon", null);
			}

			while (queryCursor.moveToNext()) {
				articuls.add(queryCursor.getString(queryCursor.getColumnIndex("articul")).trim());
				sums.add(queryCursor.getString(queryCursor.getColumnIndex("summa")).trim());
				String typeCode=queryCursor.getString(queryCursor.getColumnIndex("typeenter")).trim();
				// A blank typeenter is stored as code "1" so later lookups in typeNames still get
				// a number.
				if(typeCode.length()==0){
					typeCode="1";
				}
				typeCodes.add(typeCode);
				phones.add(queryCursor.getString(queryCursor.getColumnIndex("phone")).trim());
			}
			// The shown lists are filled only after every row is read, so an exception inside the
			// loop leaves them empty while the full lists keep the rows read so far.
			allArticuls.addAll(articuls);
			allSums.addAll(sums);
			allTypeCodes.addAll(typeCodes);
			allPhones.addAll(phones);
			if (allArticuls.size() < 1) {
				new Thread(new WalletShablonRunnable(this)).start();
			}
		} catch (Exception e) {
			Log.e("Error ", e.getMessage());
		} finally {
			if (queryCursor != null) {
				queryCursor.close();
			}
		}
	}

	/**
	 * Keeps in the shown all* lists the loaded rows whose phone or articul contains the text.
	 */
	void filterSearch(String text) {
		allArticuls.clear();
		allSums.clear();
		allTypeCodes.clear();
		allPhones.clear();
		for (int i = 0; i < articuls.size(); i++) {
			// Matching is a case-sensitive substring test on either field; an empty text matches
			// every row and restores the full list.
			if (phones.get(i).toString().contains(text) || articuls.get(i).toString().contains(text)) {
				allArticuls.add(articuls.get(i));
				allSums.add(sums.get(i));
				allTypeCodes.add(typeCodes.get(i));
				allPhones.add(phones.get(i));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle extras = getIntent().getExtras();
		// Any extras at all select picker mode, not only an "articul" key.
		if(extras!=null){
			Intent intent=new Intent();
			intent.putExtra("note",allPhones.get(position).toString());
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		else {
			Intent intent = new Intent(this.getApplicationContext(), WalletShablonDetail.class);
			intent.putExtra("articul", allArticuls.get(position).toString());
			// Converts the stored code to its display name, e.g. code "2" gives typeNames[2]; a
			// non-numeric code throws NumberFormatException.
			intent.putExtra("typeenter", typeNames[Integer.valueOf(allTypeCodes.get(position).toString())]);
			intent.putExtra("summ", allSums.get(position).toString());
			intent.putExtra("not", allPhones.get(position).toString());
			startActivity(intent);
		}
	}
}
