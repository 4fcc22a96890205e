/*
 * Another bill list screen on the shared layout. onCreate shows a non-cancelable spinner and
 * starts NonPayRequestTask on a new thread, while the static loadOperations shows a new spinner
 * and starts NonPayRequestRunnable with a search flag and text. Its state lives in package-visible
 * fields that those classes and the close and refresh listeners reach through the activity
 * reference. It differs from the other bill screens in marking local messages with status '3'
 * rather than '2' as '10', and in keeping appVersion as an instance field.
 */
package obsania.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletTabBillsNonPay extends AppCompatActivity {
	TcpClient listHelper;
	GridView grid;
	ProgressDialog progressDialog;
	String query = "";
	WalletHelper helper = new WalletHelper();
	List allArticuls = new ArrayList();
	List allTypeCodes = new ArrayList();
	List allSums = new ArrayList();
	List allPhones = new ArrayList();
	List articuls = new ArrayList();
	List sums = new ArrayList();
	/**
	 * Per-instance database version taken from the package versionCode; left at 0 when the lookup
	 * fails, and passed as is to DatabaseHelper.
	 */
	int appVersion=0;
	SharedPreferences preferences;
	SwipeRefreshLayout swipeRefresh;
	Activity hostActivity = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_wallet_tab_bills);
		// The version is looked up before the database is opened below, since the helper is
		// created with it.
		try {
			appVersion=getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView txt=(TextView)findViewById(R.id.toolbar_title);
		txt.setText("Неоплаченные счета");
		ImageView btn = (ImageView)findViewById(R.id.back_button);
		btn.setOnClickListener(new BillsCloseListener(this));
		preferences = getApplicationContext().getSharedPreferences("mses", MODE_PRIVATE);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeRefresh.setColorSchemeResources(R.color.colorAccent);
		swipeRefresh.setOnRefreshListener(new RefreshListener(this));
		progressDialog = new ProgressDialog(hostActivity);
		progressDialog.setMessage("Загрузка...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		progressDialog.setCancelable(false);
		new Thread(new NonPayRequestTask(this)).start();
		grid = (GridView) findViewById(R.id.gridOperation);
		try{
			SQLiteDatabase database =new DatabaseHelper(this, "ObsaNiaWallet.db", null, appVersion).getWritableDatabase();
			// Only status '3' messages change here; the update runs before MenuHome.instance is
			// used, so a failure there leaves the update applied.
			database.execSQL("update messages set status='10' where status='3'");
			MenuHome.instance.showHomeTab();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the progressDialog field with a new spinner, starts the request thread and returns
	 * an empty string at once without waiting for results.
	 */
	static String loadOperations(WalletTabBillsNonPay billNonPay, String searchText, Boolean isSearch) {
		billNonPay.progressDialog = new ProgressDialog(billNonPay.hostActivity);
		billNonPay.progressDialog.setMessage("Загрузка...");
		billNonPay.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		billNonPay.progressDialog.show();
		billNonPay.progressDialog.setCancelable(false);
		new Thread(new NonPayRequestRunnable(billNonPay, isSearch, searchText)).start();
		return "";
	}
}
