/*
 * Screen that loads a bill list on a new thread through BillsRunnable, showing a blocking spinner
 * meanwhile, and offers swipe to refresh and a back button. Its data sits in package-visible
 * fields such as grid, progressDialog and the parallel lists, and the helper classes receive the
 * activity itself. After starting the load, it marks local messages with status '2' as '10' and
 * asks MenuHome.instance to show its home tab.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class WalletTabBills extends AppCompatActivity {

	TcpClient listHelper;
	GridView grid;
	ProgressDialog progressDialog;
	String searchText = "";
	WalletHelper helper = new WalletHelper();
	List allArticuls = new ArrayList();
	List allTypeCodes = new ArrayList();
	List allSums = new ArrayList();
	List allPhones = new ArrayList();
	List articuls = new ArrayList();
	List typeCodes = new ArrayList();
	List sums = new ArrayList();
	SharedPreferences preferences;
	SwipeRefreshLayout swipeRefresh;
	Activity hostActivity = this;
	/**
	 * Static, so the versionCode found here is shared by every instance; it stays 0 if the lookup
	 * fails.
	 */
	public static int appVersion = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			appVersion=this.getApplicationContext().getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setContentView(R.layout.fragment_wallet_tab_bills);
		TextView txt=(TextView)findViewById(R.id.toolbar_title);
		txt.setText("Выставленные счета");
		ImageView btn = (ImageView)findViewById(R.id.back_button);
		btn.setOnClickListener(new BillsCloseClickListener(this));
		preferences = getApplicationContext().getSharedPreferences("mses", MODE_PRIVATE);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeRefresh.setColorSchemeResources(R.color.colorAccent);
		swipeRefresh.setOnRefreshListener(new BillsRefreshListener(this));
		progressDialog = new ProgressDialog(hostActivity);
		progressDialog.setMessage("Загрузка...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		// Cancelable is turned off after show but still applies, so the spinner stays until other
		// code dismisses it.
		progressDialog.setCancelable(false);
		new Thread(new BillsRunnable(this)).start();
		grid = (GridView) findViewById(R.id.gridOperation);
		try{
			SQLiteDatabase database =new DatabaseHelper(this, "ObsaNiaWallet.db", null, appVersion).getWritableDatabase();
			// Status '2' messages are set to '10' here, the same change the WalletTabBillsIncome
			// screen makes.
			database.execSQL("update messages set status='10' where status='2'");
			// A failure here, including a null MenuHome.instance, is caught and printed after the
			// update above has already run.
			MenuHome.instance.showHomeTab();
		}
		catch (Exception e){
			e.printStackTrace();
		}

	}
}
