/*
 * Bill list screen built on the same layout as the other bill screens, with its own title and
 * helper classes. onCreate shows a non-cancelable spinner and starts IncomeBillsRequestRunnable on
 * a new thread. loadOperations instead starts IncomeBillRequestRunnable with a search flag and
 * text for later reloads. Like WalletTabBills, it then marks status '2' messages as '10' and shows
 * the MenuHome home tab.
 */
package obsania.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletTabBillsIncome extends AppCompatActivity {

	TcpClient listHelper;
	String query = "";
	GridView grid;
	ProgressDialog progressDialog;
	WalletHelper helper = new WalletHelper();
	List allArticuls = new ArrayList();
	List allTypeCodes = new ArrayList();
	List allSums = new ArrayList();
	List allPhones = new ArrayList();
	List articuls = new ArrayList();
	List sums = new ArrayList();
	SharedPreferences preferences;
	SwipeRefreshLayout swipeRefresh;

	Activity hostActivity = this;

	/**
	 * Shows a fresh non-cancelable spinner and starts a background request carrying isSearch and
	 * searchText; it returns before the request finishes and always returns an empty string.
	 */
	static String loadOperations(WalletTabBillsIncome billIncome, String searchText, Boolean isSearch) {
		// Overwrites the progressDialog field, so the field then refers to this newest dialog and
		// no longer to any earlier one.
		billIncome.progressDialog = new ProgressDialog(billIncome.hostActivity);
		billIncome.progressDialog.setMessage("Загрузка...");
		billIncome.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		billIncome.progressDialog.show();
		billIncome.progressDialog.setCancelable(false);
		new Thread(new IncomeBillRequestRunnable(billIncome, isSearch, searchText)).start();
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_wallet_tab_bills);
		TextView txt=(TextView)findViewById(R.id.toolbar_title);
		txt.setText("Входящие счета");
		ImageView btn = (ImageView)findViewById(R.id.back_button);
		btn.setOnClickListener(new FinishClickListener7(this));
		preferences = getApplicationContext().getSharedPreferences("mses", MODE_PRIVATE);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeRefresh.setColorSchemeResources(R.color.colorAccent);
		swipeRefresh.setOnRefreshListener(new IncomeRefreshListener(this));
		progressDialog = new ProgressDialog(hostActivity);
		progressDialog.setMessage("Загрузка...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		progressDialog.setCancelable(false);
		new Thread(new IncomeBillsRequestRunnable(this)).start();
		grid = (GridView) findViewById(R.id.gridOperation);
		try{
			// Uses MenuHome.versionCode as the database version, unlike the sibling screens that
			// read the package versionCode themselves.
			SQLiteDatabase database =new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode).getWritableDatabase();
			database.execSQL("update messages set status='10' where status='2'");
			MenuHome.instance.showHomeTab();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
}
