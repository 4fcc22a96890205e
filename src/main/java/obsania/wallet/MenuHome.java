/*
 * Runs the wallet's main screen: a navigation drawer, a bottom bar, a QR-scan button and a
 * fragment container that starts on the home tab. onCreate reads the shared preferences file
 * "mses", fills the drawer header and opens any screen named by the launch intent's
 * "PendingActivity" extra. Drawer and toolbar items swap fragments in containerTabs, or store a
 * title and URL in the preferences before starting WalletCredit. Each fragment swap records the
 * tab in the static currentTab, and onBackPressed uses it to decide whether Back returns to the
 * home tab or leaves. onCreate must run before the options menu is built, because the switch
 * handlers there read prefs.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Drawer item clicks arrive through onNavigationItemSelected, since onCreate registers this
 * activity as the NavigationView listener.
 */
public class MenuHome extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	public static int unreadCount;
	/**
	 * Static, so it holds the toolbar title view of the most recently created instance and can be
	 * set without a reference to the activity.
	 */
	public static TextView toolbarTitle;
	WalletHelper helper = new WalletHelper();
	ApiService apiService;
	SharedPreferences prefs;
	Activity activity = this;
	private Toolbar toolbar;


	BottomNavigationView bottomNav;
	static FloatingActionButton qrCodeButton;
	/**
	 * Tab codes as set in this class: 0 home, 1 my QRs, 2 contacts, 3 profile, 4 QR report.
	 * onBackPressed treats any nonzero value as "not on home".
	 */
	public static int currentTab = 0;
	/**
	 * Starts at 2 and is replaced in onCreate by the installed package's versionCode; if the
	 * package lookup fails, it keeps its previous value.
	 */
	public static int versionCode = 2;
	DrawerLayout drawer;
	private View navHeader;

	private ImageView profileImage;
	ProgressDialog progressDialog;
	/**
	 * Assigned in onCreate, so it points to the last created instance.
	 */
	static MenuHome instance;

	private FingerprintManager fingerprintManager;
	/**
	 * Built once per activity and attached to the bottom bar in onCreate.
	 */
	private BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new MenuNavListener(this);
	String pendingMessage = "";

	public static boolean isRunning;

	public TextView bellBadge;

	IntentIntegrator qrScan;
	TcpClient connection;

	/**
	 * Builds the toolbar menu, wires the bell's custom view and the two settings switches, and
	 * persists each switch as the string "true" or "false" in prefs.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_home, menu);
		MenuItem item=menu.findItem(R.id.action_bell);
		View actionView=item.getActionView();
		bellBadge=actionView.findViewById(R.id.bell_badge);
		// An item with a custom action view does not pass its clicks on by itself, so the click is
		// routed to onOptionsItemSelected by hand.
		actionView.setOnClickListener(v-> {
			if(bellBadge.getText()!="0") item.setIcon(R.drawable.ic_notifications24);
			onOptionsItemSelected(item);
		});

		// Runs only after bellBadge has been looked up above, because updateBadge writes to it.
		updateBadge();
		NavigationView navigationView = findViewById(R.id.nav_view);
		Switch agree = (Switch) findViewById(R.id.switchAB);
		// FingerprintManager exists only from API 23, and the switch may be absent from the
		// current layout, so both are checked first.
		if (agree != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			fingerprintManager = (FingerprintManager) getSystemService(MenuHome.this.FINGERPRINT_SERVICE);
			// The fingerprint switch is offered only with a sensor and enrolled fingerprints.
			if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
				// A missing value counts as "true", so the switch starts checked unless the user
				// has turned it off.
				String fing_stat = prefs.getString("statusfinger", "true");
				if (fing_stat.equals("false")) {
					agree.setChecked(false);
				} else {
					agree.setChecked(true);
				}
				agree.setOnCheckedChangeListener((buttonView, isChecked) -> {
					if (isChecked) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("statusfinger", "true");
						editor.commit();
					} else {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("statusfinger", "false");
						editor.commit();
					}
				});
			} else {
				// Without a sensor or an enrolled finger, the drawer item is hidden instead of
				// showing a switch that cannot work.
				Menu navUser = navigationView.getMenu();
				navUser.findItem(R.id.authWithFinger).setVisible(false);
			}
		}

		Switch agree1 = (Switch) findViewById(R.id.switchPlay);
		if (agree1 != null) {

			// Unlike the fingerprint flag, this one defaults to "false", so the switch starts
			// unchecked until the user turns it on.
			String msg_stat = prefs.getString("playAmount", "false");
			if (msg_stat.equals("false")) {
				agree1.setChecked(false);
			} else {
				agree1.setChecked(true);
			}
			agree1.setOnCheckedChangeListener((buttonView, isChecked) -> {
				if (isChecked) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("playAmount", "true");
					editor.commit();
				} else {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("playAmount", "false");
					editor.commit();
				}
			});
		}
		return true;
	}

	/**
	 * Replaces the container with a fresh home fragment without adding a back-stack entry.
	 */
	public void showHomeTab() {
		WalletHomeFragment fragment = new WalletHomeFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.containerTabs, fragment);
		ft.commit();
	}

	public void updateBadge() {
			// The count is read and the badge changed on the UI thread, so callers on other
			// threads may call this; bellBadge must already be set by onCreateOptionsMenu.
			MenuHome.this.runOnUiThread(new Runnable() {
				public void run() {
					int count=WalletCheckMsg.count();
					// A count of 0 hides the badge, 2 shows "!", and any other value shows the
					// number itself, e.g. 5 shows "5".
					switch(count){
						case 0: bellBadge.setVisibility(View.GONE);break;
						case 2: bellBadge.setVisibility(View.VISIBLE);bellBadge.setText("!");break;
						default: bellBadge.setVisibility(View.VISIBLE);bellBadge.setText(String.valueOf(count));break;
					}
				}
			});
	}

	/**
	 * Handles drawer clicks. Fragment tabs pop one entry and then push the new one, so the back
	 * stack keeps at most one tab entry above the start. The drawer is closed for every item.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.main) {
			// The pop must happen immediately, before the new transaction, or the previous tab's
			// entry would stay underneath the new one.
			getSupportFragmentManager().popBackStackImmediate();
			currentTab = 0;
			WalletHomeFragment fragment = new WalletHomeFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.containerTabs, fragment);
			ft.addToBackStack(null);
			ft.commit();
			toolbarTitle.setText(R.string.title_activity_menu_home);
		} else if (id == R.id.profile) {
			getSupportFragmentManager().popBackStackImmediate();
			ProfileFragment fragment = new ProfileFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.containerTabs, fragment);
			ft.addToBackStack(null);
			ft.commit();
			toolbarTitle.setText(R.string.myprofile);
			currentTab = 3;
		} else if (id == R.id.my_qrs) {
			// The title and URL go into prefs, and commit writes them synchronously before
			// WalletCredit is started.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("title", "Мои QR");
			String url = "http://" + getString(R.string.web_host) + ":55555/index.php?action=list&account=";
			url = url + prefs.getString("phone", "");
			String rq = "qrrq";
			// The signature is the lowercased hash of the phone followed by "qrrq", e.g. phone
			// "123" hashes "123qrrq"; an unset phone gives an empty account and hashes "qrrq"
			// alone.
			url = url + "&sign=" + helper.hash(prefs.getString("phone", "") + rq).toLowerCase();
			editor.putString("url", url);
			editor.commit();
			Intent i = new Intent(activity, WalletCredit.class
			);
			startActivity(i);
			currentTab = 1;
		} else if (id == R.id.qrs_report) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("title", "Отчеты по моим QR");
			String url = "http://" + getString(R.string.web_host) + ":55555/index.php?action=reportfromlink&account=";
			url = url + prefs.getString("phone", "");
			String rq = "qrrq";
			url = url + "&sign=" + helper.hash(prefs.getString("phone", "") + rq).toLowerCase();
			editor.putString("url", url);
			editor.commit();
			Intent i = new Intent(activity, WalletCredit.class
			);
			startActivity(i);
			currentTab = 4;
		} else if (id == R.id.promo) {

			// Builds the promo dialog from an inflated layout whose field accepts digits only; the
			// entered text is trimmed and passed to helper.promo.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final AlertDialog dialog = builder.create();
			dialog.setMessage("Введите промокод");
			LayoutInflater inflater = getLayoutInflater();
			View dialogLayout = inflater.inflate(R.layout.dialog_group_name, null);

			final EditText edt = (EditText) dialogLayout.findViewById(R.id.edt_groupName);
			edt.setHint("Введите промокод");
			edt.setInputType(InputType.TYPE_CLASS_NUMBER);
			dialog.setView(dialogLayout);
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Да", (dialogInterface, i) -> {
				final String namegr = edt.getText().toString().trim();
				helper.promo(namegr, MenuHome.this);
			});
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Отмена", (dialogInterface, i) -> dialog.dismiss());
			dialog.show();


			Button buttonbackground2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			// Button colours can be set only after show(), because getButton returns the buttons
			// only once the dialog exists.
			buttonbackground2.setTextColor(Color.parseColor("#03418a"));

			Button buttonbackground = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			buttonbackground.setTextColor(Color.parseColor("#03418a"));

			Button buttonbackground3 = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
			buttonbackground3.setTextColor(Color.parseColor("#03418a"));
		} else if (id == R.id.contacts) {
			getSupportFragmentManager().popBackStackImmediate();
			ContactFragment fragment = new ContactFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.containerTabs, fragment);
			ft.addToBackStack(null);
			ft.commit();
			toolbarTitle.setText(R.string.contacts);
			currentTab = 2;
		} else if (id == R.id.exit) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String message = "Вы действительно хотите выйти?";
			final AlertDialog dialog = builder.create();
			dialog.setMessage(message);
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Отмена", (dialogInterface, i) -> dialogInterface.dismiss());
			// Leaving clears every preference in "mses", including phone and names, then opens
			// Autorization and finishes this activity.
			dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Выйти", (dialogInterface, i) -> {
				SharedPreferences.Editor editor = prefs.edit();
				editor.clear();
				editor.commit();
				Intent intent = new Intent(MenuHome.this, Autorization.class);
				startActivity(intent);
				finish();
			});
			dialog.show();
			Button buttonbackground2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			buttonbackground2.setTextColor(Color.parseColor("#03418a"));

			Button buttonbackground = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			buttonbackground.setTextColor(Color.parseColor("#03418a"));

			Button buttonbackground3 = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
			buttonbackground3.setTextColor(Color.parseColor("#03418a"));
		}

		// Looked up again here rather than taken from the field, and closed after any item,
		// including the dialog items.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);

		return true;
	}

	/**
	 * On activity result.
	 *
	 * @param requestCode the request code
	 * @param resultCode  the result code
	 * @param data        the data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
								 Intent data) {
		// Returns null when the result does not come from a ZXing scan, and that case goes to the
		// superclass.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode,
				data);
		if (result != null) {
			// Null contents mean the scan ended without a code, so nothing is done.
			if (result.getContents() != null) {
				try {
					helper.handleQrResult(MenuHome.this, result.getContents(), this.getApplicationContext());
				} catch (Exception e) {
					e.printStackTrace();
					helper.showMessage(result.getContents(), "Ошибка кода:", MenuHome.this);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode,
					data);
		}
	}

	/**
	 * Reloads the header photo, then closes an open drawer, or goes back one step. With 0 or 1
	 * back-stack entries, a non-home tab returns to home and the home tab leaves the activity.
	 */
	@Override
	public void onBackPressed() {
		RequestManager mng = Glide.with(this);
		// Both caches are skipped, so Glide loads the image again each time and a changed profile
		// picture appears; on failure the default profile drawable is shown.
		mng.load(helper.getImage(prefs.getString("phone", "") + "MY_PROFILE", MenuHome.this))
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.error(R.drawable.profile)
				.skipMemoryCache(true)
				.into(profileImage);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			int cnt = getSupportFragmentManager().getBackStackEntryCount();
			// Tab switches keep at most one entry, so a count of 0 or 1 means a top-level tab is
			// showing. Home is restored by a replace with no back-stack entry.
			if (cnt == 1 || cnt == 0) {
				if (currentTab != 0) {
					currentTab = 0;
					WalletHomeFragment fragment = new WalletHomeFragment();
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					ft.replace(R.id.containerTabs, fragment);
					ft.commit();
					toolbarTitle.setText(R.string.title_activity_menu_home);
				} else {
					super.onBackPressed();
				}
			} else {
				// Deeper screens pushed on top of a tab are popped one at a time.
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	/**
	 * Sets up the whole screen; prefs must be assigned before the update dialog, the header fields
	 * and the pending-screen dispatch, all of which read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_home);


		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbarTitle = findViewById(R.id.toolbar_title);
		MenuHome.instance = this;
		isRunning = true;
		// Subscribes this device to the "all" Firebase Messaging topic on every creation of the
		// activity.
		FirebaseMessaging.getInstance().subscribeToTopic("all");
		try {
			PackageManager manager2 = this.getApplicationContext().getPackageManager();
			PackageInfo info = manager2.getPackageInfo(
					getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		prefs = this.getApplicationContext().getSharedPreferences(
				"mses", Context.MODE_PRIVATE);
		String verok = prefs.getString("verok", "");

		// A stored "verok" text longer than four characters is shown as the dialog message; both
		// buttons only dismiss it.
		if (verok.length() > 4) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final AlertDialog dialog = builder.create();
			dialog.setMessage(prefs.getString("verok", ""));
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Обновить", (dialogInterface, i) -> dialogInterface.dismiss());
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Не сейчас", (dialogInterface, i) -> dialogInterface.dismiss());
			dialog.show();
			Button buttonbackground2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			buttonbackground2.setTextColor(Color.parseColor("#03418a"));
			Button buttonbackground = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			buttonbackground.setTextColor(Color.parseColor("#03418a"));
			Button buttonbackground3 = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
			buttonbackground3.setTextColor(Color.parseColor("#03418a"));
		}

		// The drawer toggle links the toolbar's menu icon to the drawer, and syncState sets the
		// icon to the drawer's current state.
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		navHeader = navigationView.getHeaderView(0);
		profileImage = navHeader.findViewById(R.id.ImageProfile);

		String namephone;
		TextView name = navHeader.findViewById(R.id.prfphone);
		// The stored phone is shown with a leading "+", e.g. "123" becomes "+123".
		namephone = "+" + prefs.getString("phone", "");
		name.setText(namephone);

		TextView namefio = navHeader.findViewById(R.id.prfname);
		String mid = prefs.getString("imy", "");
		// Longer names are cut to an initial, e.g. "Anna" becomes "A.". A one-character name stays
		// as it is, and the header reads the "f" value, a space, then this part.
		if (mid.length() > 1)
			mid = mid.substring(0, 1) + ".";
		namefio.setText(prefs.getString("f", "") + " " + mid);
		TextView personri = navHeader.findViewById(R.id.prfident);
		personri.setText(prefs.getString("p", ""));
		profileImage.setOnClickListener(arg0 -> {
			drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawer.closeDrawer(Gravity.LEFT);
		});
		RequestManager mng = Glide.with(this);
		mng.load(helper.getImage(prefs.getString("phone", "") + "MY_PROFILE", MenuHome.this))
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.error(R.drawable.profile)
				.skipMemoryCache(true)
				.into(profileImage);
		// The home fragment is always placed first, so any screen started below opens on top of
		// it.
		WalletHomeFragment fragment = new WalletHomeFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.containerTabs, fragment);
		ft.commit();

		// Chooses one screen from the "PendingActivity" extra. Known values open fixed screens,
		// any other non-null value opens WalletNotification, and a missing extra opens nothing.
		if (getIntent().getStringExtra("PendingActivity") != null && getIntent().getStringExtra("PendingActivity").equals("pay")) {
			startActivity(new Intent(getApplicationContext(), WalletTabBills.class));
		} else if (getIntent().getStringExtra("PendingActivity") != null && getIntent().getStringExtra("PendingActivity").equals("income")) {
			startActivity(new Intent(getApplicationContext(), WalletTabBillsNonPay.class));
		} else if (getIntent().getStringExtra("PendingActivity") != null && getIntent().getStringExtra("PendingActivity").equals("payment")) {
			Intent i = new Intent(getApplicationContext(), WalletPayment.class);
			// The intent extras are copied into preferences under short keys such as "art", "summ"
			// and "not" before the payment screen starts; a missing extra stores null.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("art", getIntent().getStringExtra("articul"));
			editor.putString("summ", getIntent().getStringExtra("amount"));
			editor.putString("not", getIntent().getStringExtra("account"));
			editor.putString("comment", getIntent().getStringExtra("comment"));
			editor.putString("field2", getIntent().getStringExtra("field2"));
			editor.putString("field3", getIntent().getStringExtra("field3"));
			editor.commit();
			startActivity(i);
		} else if (getIntent().getStringExtra("PendingActivity") != null && getIntent().getStringExtra("PendingActivity").equals("transfer")) {
			Intent i = new Intent(getApplicationContext(), WalletPayment2.class);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("art", getIntent().getStringExtra("articul"));
			editor.putString("summ", getIntent().getStringExtra("amount"));
			editor.putString("not", getIntent().getStringExtra("account"));
			editor.commit();
			startActivity(i);
		} else if (getIntent().getStringExtra("PendingActivity") != null && getIntent().getStringExtra("PendingActivity").equals("extract")) {
			startActivity(new Intent(getApplicationContext(), Extract.class));
		} else if (getIntent().getStringExtra("PendingActivity") != null && getIntent().getStringExtra("PendingActivity").equals("extractP")) {
			Intent i = new Intent(getApplicationContext(), Extract.class);
			i.putExtra("mycard", "P");
			startActivity(i);
		} else if (getIntent().getStringExtra("PendingActivity") != null && getIntent().getStringExtra("PendingActivity").equals("news")) {
			// A news intent with a "url" opens that page in WalletCredit under a fixed title;
			// without one it opens the News list.
			if (getIntent().getStringExtra("url") !=null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("title", "Новости");
				editor.putString("url", getIntent().getStringExtra("url"));
				editor.commit();
				Intent i = new Intent(getApplicationContext(), WalletCredit.class);
				startActivity(i);
			}else {
				Intent i = new Intent(getApplicationContext(), News.class);
				startActivity(i);
			}
		} else if (getIntent().getStringExtra("PendingActivity") != null) {
			Intent intent = new Intent(getApplicationContext(), WalletNotification.class);
			startActivity(intent);
		}
		bottomNav = (BottomNavigationView) findViewById(R.id.bottom_navigation);
		bottomNav.setOnNavigationItemSelectedListener(bottomNavListener);

		// The button is kept in a static field, and a tap starts a scan whose result comes back
		// through onActivityResult.
		qrCodeButton = (FloatingActionButton) findViewById(R.id.qrcode);
		qrCodeButton.setOnClickListener(view -> helper.scanQr(MenuHome.this));

	}

	/** Sends a promo code to the bank (OCPRM) and shows its answer; an empty code is refused. */
	public void promoCode(String code) {
		// A code that is empty or only whitespace shows an error and sends nothing.
		if (code.trim().isEmpty()) {
			helper.showError("Введите промокод", "", this);
			return;
		}
		// The modal progress dialog is stored in a field so the background task, which gets this
		// activity, can reach it.
		progressDialog = ProgressDialog.show(this, "", "Подождите...", true);
		// The request runs on its own thread, off the UI thread, with the trimmed code.
		new Thread(new MenuHomeRequestTask(this, code.trim())).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// Returns to the home tab without a back-stack entry, the same end state onBackPressed
		// reaches from another tab.
		if (id == R.id.action_settings) {
			currentTab = 0;
			getSupportFragmentManager().popBackStackImmediate();
			WalletHomeFragment fragment = new WalletHomeFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.containerTabs, fragment);
			ft.commit();
			toolbarTitle.setText(R.string.title_activity_menu_home);
			return true;
		}else if (id==R.id.action_bell){
			// currentTab is reset to 0 before the notifications screen opens, so Back from the
			// activity counts as being on home.
			currentTab = 0;
			startActivity(new Intent(this, WalletNotification.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
