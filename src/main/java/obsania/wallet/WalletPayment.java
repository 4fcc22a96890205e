/*
 * Runs one payment to an operator. onCreate first reads one-shot values from the "mses"
 * SharedPreferences and then clears them. It loads the operator row, commission tiers and the
 * user's saved cards from the local SQLite database, and builds the account input row, the
 * optional balance button and the card grid. requestBalance packs an account lookup into
 * requestData and starts PaymentResponseTask. submitPayment validates the amount and account
 * against the operator's limits, copies the payment into static fields, shows a progress dialog,
 * and starts WalletPaymentSender on a new thread with a 15 s timeout. onActivityResult rebuilds
 * the input row after a contact or template pick, and reloads the cards after request 3.
 */
package obsania.wallet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class WalletPayment extends AppCompatActivity {
/**
 * Same object as this; used only for the CALL_PHONE permission check and request.
 */
Activity activityRef = this;

/**
 * Static payment details filled by onCreate and submitPayment. Being static, they keep their last
 * values across activity instances until they are overwritten.
 */
static String transactionTime = "", inputType = "", balanceStatus = "", payArticul = "", paymentId = "", paymentKey = "", operatorName = "", paymentAmount = "", cardCode = "", paymentType = "", paymentDescription = "",
        paymentDate = "", paymentNote = "", cardPan = "";
static SharedPreferences prefs;
static WalletHelper messageHelper = new WalletHelper();
/**
 * Holds the text built by requestBalance just before PaymentResponseTask is started.
 */
static String requestData = "";
public static String extraField2 = "", sessionTag = "";
/**
 * requestBalance reads this 500 ms after starting its task, and treats null as a failed
 * connection.
 */
static TcpClient serverConnection;
/**
 * Created in submitPayment; requestBalance dismisses it when no connection exists.
 */
static ProgressDialog progressDialog;
/**
 * Passed as the database version to every CardDatabaseHelper. If the package lookup fails it keeps
 * its previous value, which is 0 on first use.
 */
public static int versionCode;
static CreditBottomSheet2 paymentHelper;
static Context appContext;
static Activity appActivity;
public static double latitude, longitude;
static ViewGroup rootContainer;
private ViewGroup paymentLayout;
public LocationManager locationManager;
public LocationListener locationListener;
/**
 * Read once in onCreate; each flag decides whether that provider gets an update request.
 */
public boolean gpsEnabled = false;
public boolean networkEnabled = false;

/**
 * Three commission tiers from the settings table. A tier is displayed only when its commission,
 * type and max are all non-empty.
 */
String commission1="", commission2="", commission3="",
		commissionType1="", commissionType2="", commissionType3="",
		max1="", max2="", max3="";
TextView rateView,rate2View, commissionView,commissionValueView,maxSumView,maxSumValueView,minSumView,minSumValueView,addCardView;
ImageView favoriteButton;
GridView cardGridView;
/**
 * Parallel lists: index i in each refers to the same card, and selectedCardIndex picks from all
 * three. loadCards appends the generic external-card entry last, with an empty code.
 */
List cardNames = new ArrayList();
List cardPans = new ArrayList();
List cardCodes = new ArrayList();

EditText phoneEdit, amountEdit;
String extraInfo="";
/**
 * Indexed by inputType parsed as an int, so the order of labels is significant.
 */
String fieldLabels[];
String operatorTitle="",operatorImage="";
	/**
	 * Filled from the operator row by loadOperator. accountLength is a digit count held as text;
	 * empty means no known length.
	 */
	String accountNumber="",secondaryAccount="",accountLength="",checkControlNumber="",checkBalance="",smartBalance="";
    String phoneTemplate="";
/**
 * Prefill values taken from prefs in onCreate; minSum and maxSum come from the operator row.
 */
String notePrefill = "",summPrefill = "",articulCode = "", keyboardType = "", keyboardType1 = "";
String minSum= "",maxSum= "",billPrefill="",defaultOperatorTitle="";
/**
 * Default 0 selects the first card in the list.
 */
int selectedCardIndex=0;
/**
 * Seconds since the epoch when this activity object was constructed, with its decimal text.
 */
Long timestampSeconds = System.currentTimeMillis() / 1000;
String timestampText = timestampSeconds.toString();
Button payButton,balanceButton;
JSONObject requestJson = new JSONObject();
/**
 * The order of steps matters. Location setup comes first, then view lookup, then the prefs
 * read-then-clear. loadOperator must run before the limits, commission, labels, filters and
 * keyboard are set up, because all of those read the fields it fills.
 */
@Override
@SuppressLint("NewApi")
protected void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   setContentView(R.layout.activity_wallet_payment);
   appContext = this;
  appActivity = this;
   locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
   locationListener = new WalletPaymentLocationListener(this);
    // isProviderEnabled can throw; the flag then stays false.
    try {
       // getting GPS status
       gpsEnabled = locationManager
               .isProviderEnabled(LocationManager.GPS_PROVIDER);
   } catch (Exception ex) {
       // do nothing...
   }
    try {
   networkEnabled = locationManager
           .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (Exception ex) {
        // do nothing...
    }

   // Updates are requested only when at least one provider is enabled.
   if (gpsEnabled || networkEnabled) {
// Подбираем права
       int permissionCheckFine = ContextCompat.checkSelfPermission(appActivity, Manifest.permission.ACCESS_FINE_LOCATION);
       // Проверяем разрешение на определение МЕСТОПОЛОЖЕНИЯ ПО ИНТЕРНЕТУ
       int permissionCheckCoarse = ContextCompat.checkSelfPermission(appActivity, Manifest.permission.ACCESS_COARSE_LOCATION);

       // From API 23 on, missing fine or coarse permission requests both with code 101 and
       // registers no listener. onRequestPermissionsResult has no case for 101, so nothing is
       // registered during this onCreate.
       if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
   if (
       permissionCheckCoarse != PackageManager.PERMISSION_GRANTED ||
               permissionCheckFine!= PackageManager.PERMISSION_GRANTED) {
       ActivityCompat.requestPermissions(appActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
   } else {

       // Updates arrive at most every 1000 ms, or after 10 m of movement.
       if (gpsEnabled) {
           // Registering GPS Listener
           locationManager.requestLocationUpdates(
                   LocationManager.GPS_PROVIDER, 1000, 10, locationListener);

       }

       if (networkEnabled) {
           // Registering Network Listener
           locationManager.requestLocationUpdates(
                   LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);

       }

   }
}else {

       // Below API 23, permissions are granted at install time, so listeners are registered
       // directly.
       if (gpsEnabled) {
           // Registering GPS Listener
           locationManager.requestLocationUpdates(
                   LocationManager.GPS_PROVIDER, 1000, 10, locationListener);

       }

       if (networkEnabled) {
           // Registering Network Listener
           locationManager.requestLocationUpdates(
                   LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);

       }
}
   }
	ImageView backButton = findViewById(R.id.back_button);
	favoriteButton = findViewById(R.id.fav);
	commissionView = findViewById(R.id.komis);
	commissionValueView = findViewById(R.id.komisvalue);
	maxSumView = findViewById(R.id.maxsum);
	maxSumValueView = findViewById(R.id.maxsumvalue);
	minSumView = findViewById(R.id.minsum);
	minSumValueView = findViewById(R.id.minsumvalue);
	addCardView = findViewById(R.id.addCard);
	rateView = findViewById(R.id.kurs);
	rate2View = findViewById(R.id.kurs2);
	// Both rate lines start hidden; the bill prefill, smart balance or a template pick show them
	// later.
	rateView.setVisibility(View.GONE);
	rate2View.setVisibility(View.GONE);

	fieldLabels = new String[]{"Номер телефона", "Лицевой счет", "Расчетный счет",
            "Электронный кошелек", "Логин", "Пользовательский счет",
            "Номер абонента", "Номер карты", "ФИО и класс ученика",
            "ФИО и группа студента", "ИНН номер", "Номер декларации"};
 // Each key is read here, then blanked and committed below. A later opening of the screen sees
 // empty values unless they are written again.
 prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
            articulCode= prefs.getString("art", "");
			summPrefill = prefs.getString("summ", "");
			notePrefill = prefs.getString("not", "");
			billPrefill = prefs.getString("bill", "");
			// comment and field3 are read without being kept; below they are only cleared.
			prefs.getString("comment", "");
			defaultOperatorTitle= prefs.getString("field2", "");
           prefs.getString("field3", "");
           new CreditBottomSheet2();
		paymentHelper = new CreditBottomSheet2();
       try {
          // versionCode doubles as the SQLite schema version for every CardDatabaseHelper created
          // here.
          versionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
       } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
       }

    // Request code 123 has no case in onRequestPermissionsResult.
    if (ContextCompat.checkSelfPermission(activityRef, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
    {
        ActivityCompat.requestPermissions(activityRef, new String[]{Manifest.permission.CALL_PHONE}, 123);
    }

			   // Articul "pp" or "P" becomes operator "71". The note prefill becomes characters 3
			   // to 11 of the stored phone, for example "992123456789" gives "123456789". A stored
			   // phone shorter than 12 characters makes substring throw.
			   if(articulCode.equals("pp") || articulCode.equals("P")){
		   articulCode="71";
		   notePrefill=prefs.getString("phone","").substring(3,12);
			   }
	// Fills the three card lists before the grid adapter is built further down.
	loadCards(prefs.getString("phone", ""));
	SharedPreferences.Editor editor = prefs.edit();

		// artv is read here, before the clearing block below blanks it.
		if (billPrefill.equals("true") ) {
			rate2View.setVisibility(View.VISIBLE);
			rate2View.setText(prefs.getString("artv", ""));
		}

	addCardView.setOnClickListener(new CardTypeDialogListener2(this));

	editor.putString("not", "");
    editor.putString("summ", "");
    editor.putString("artv", "");
	editor.putString("bill", "");
	editor.putString("art", "");
    editor.putString("comment", "");
    editor.putString("field2", "");
    editor.putString("field3", "");
    editor.commit();

          // Calendar объект инициализируется текущей датой и временем платежа
          // transactionTime — строка формата yyMMddHHmmss, входит в uid платежа
          // paymentDate — строка формата dd.MM.yyyy HH:mm:ss
          Calendar calendar = Calendar.getInstance();
          // Both strings come from the same Calendar, so they name the same instant.
          SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddHHmmss");
          transactionTime = sdf1.format(calendar.getTime());

          SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
          paymentDate = sdf2.format(calendar.getTime());

	// Fills the operator fields and may replace articulCode with the row's articul.
	loadOperator(articulCode);

// An empty or "0" limit counts as no limit; submitPayment uses the same rule.
if(maxSum.length()==0 || maxSum.trim().equals("0")){
	maxSumValueView.setVisibility(View.GONE);
	maxSumView.setVisibility(View.GONE);
}else{
	maxSumView.setText(maxSum+" TJS");
}
if(minSum.length()==0 || minSum.trim().equals("0")){
	minSumValueView.setVisibility(View.GONE);
	minSumView.setVisibility(View.GONE);
}else{
	minSumView.setText(minSum+" TJS");
}
        // Number and uid are the stored phone followed by transactionTime. For example, a 12-character
        // phone gives a 24-character uid.
        paymentId = paymentKey = prefs.getString("phone", "")+transactionTime;
        // Static copies of the loaded operator for the payment; paymentType "p" is fixed.
        payArticul = articulCode;
        operatorName = operatorTitle;
        paymentType = "p";

        prefs.getString("phone", "");
	String query = "";
	String articul = articulCode;
	SQLiteOpenHelper AppDatabaseHelper = new CardDatabaseHelper(this, "ObsaNiaWallet.db", null, versionCode);
	Cursor cursor = null;
	SQLiteDatabase db = ((CardDatabaseHelper) AppDatabaseHelper).getWritableDatabase();


	// Settings rows for this group are key/value pairs; recognized keys fill the commission fields
	// and other keys are ignored. On an exception the loop stops, and any tier still incomplete is
	// not displayed.
	try {
		query = "select * from settings where grupa=? ";
		cursor = db.rawQuery(query, new String[]{articul});


			while (cursor.moveToNext()) {


                    String curkey = cursor.getString(cursor.getColumnIndex("keys")).trim();

			if (curkey.equals("komis1")) {
				commission1 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			} else if (curkey.equals("komis2")) {
				commission2 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			} else if (curkey.equals("komis3")) {
				commission3 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			} else if (curkey.equals("typkomis1")) {
				commissionType1 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			} else if (curkey.equals("typkomis2")) {
				commissionType2 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			} else if (curkey.equals("typkomis3")) {
				commissionType3 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			} else if (curkey.equals("max1")) {
				max1 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			} else if (curkey.equals("max2")) {
				max2 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			} else if (curkey.equals("max3")) {
				max3 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			} else if (curkey.equals("headkomis") || curkey.equals("headtypkomis")) {
				// headkomis and headtypkomis values are read and discarded.
				cursor.getString(cursor.getColumnIndex("keyvalue")).trim();

			}

		}
	}catch (Exception e) {

	}finally {
		if (cursor != null) {
			cursor.close();

		}
	}

	// Each complete tier adds one line; type "0" means a percentage, any other type a fixed TJS
	// amount. For example, commission1 "1", type "0" and max1 "500" give " до 500 TJS 1%".
	String zparam = "";

	if(commission1.length()>0 && commissionType1.length()>0 && max1.length()>0) {
		if (commissionType1.equals("0")) {
			zparam += " до " + max1 + " TJS " + commission1 + "%";
		} else {
			zparam += " до " + max1 + " TJS " + commission1+ " TJS";
		}
	}
	if(commission2.length()>0 && commissionType2.length()>0 && max2.length()>0) {
		if (commissionType2.equals("0")) {
			zparam += "\n до " + max2 + " TJS " + commission2 + "%";
		} else {
			zparam += "\n до " + max2 + " TJS " + commission2+ " TJS";
		}
	}
	if(commission3.length()>0 && commissionType3.length()>0 && max3.length()>0) {
		if (commissionType3.equals("0")) {
			zparam += "\n до " + max3 + " TJS " + commission3 + "%";
		} else {
			zparam += "\n до " + max3 + " TJS " + commission3 + " TJS";
		}
	}
	// Any added tier yields more than one character, so a length under 2 means no tier; both
	// commission views are then hidden.
	if(zparam.length()<2){
		commissionView.setTextColor(Color.WHITE);
		commissionValueView.setTextColor(Color.WHITE);
		commissionView.setVisibility(View.GONE);
		commissionValueView.setVisibility(View.GONE);
	}else {
		commissionView.setText(zparam);
		commissionView.setVisibility(View.VISIBLE);
		commissionValueView.setVisibility(View.VISIBLE);
	}
	// In smart balance mode the hint is shown instead of a balance button; the lookup is triggered
	// from the input itself.
	if(checkBalance.equals("1") && smartBalance.equals("1")){
		rateView.setText("Введите лицевой счет. Поиск произойдет автоматически.");
		rateView.setPadding(0,0,0,0);
		rateView.setVisibility(View.VISIBLE);}

       TextView idText = (TextView) findViewById(R.id.articul);
       ImageView opImage = (ImageView) findViewById(R.id.img);
       // The icon URL is built from the web_host string resource, port 7777 and operatorImage.
       // Glide caches it on disk.
       Glide.with(this).load("http://" + getString(R.string.web_host) + ":7777/icons/lg/" + operatorImage + ".png").diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().into(opImage);
       idText.setText(operatorTitle);
       backButton.setOnClickListener(new FinishClickListener2(this));
       //Показать избранное
       favoriteButton.setOnClickListener(new PayClickListener(this));

		// The cast requires the radioGridview view in the layout to be an
		// ExpandableHeightGridView. The adapter gets cardNames, which share indexes with cardPans
		// and cardCodes.
		cardGridView = (ExpandableHeightGridView) findViewById(R.id.radioGridview);            //growable list view
		PaymentCardAdapter cardAdapter = new PaymentCardAdapter(this,this, R.layout.layout_linear_with_rb, R.id.cardText, cardNames);
		cardGridView.setAdapter(cardAdapter);


		/* Поле ввода номера */
		paymentLayout = findViewById(R.id.payment);
		// The row is inflated unattached and inserted at index 0 later. onActivityResult removes
		// index 0 to replace it, so this row must stay first.
		View newField = LayoutInflater.from(this).inflate(R.layout.phone_row, paymentLayout, false);
		TextView icon = newField.findViewById(R.id.txt);
		ImageView contactsList = newField.findViewById(R.id.contact);
		contactsList.setOnClickListener(new ContactPickListener(this));
		ImageView pattern = newField.findViewById(R.id.shablon);
		pattern.setOnClickListener(new ShablonClickListener(this));
		// Empty inputType falls back to label 0. A value that is not a number from 0 to 11 makes
		// the lookup throw.
		if((inputType.length()==0)){
			inputType ="0";
		}
		icon.setText(fieldLabels[Integer.parseInt(inputType)]);
		phoneEdit = newField.findViewById(R.id.phone);
		phoneEdit.setHint(fieldLabels[Integer.parseInt(inputType)]);
		// The template goes in first as a prefix; the length filter below allows for its length.
		if(!(phoneTemplate.length()<=0)){
			phoneEdit.setText(phoneTemplate);
		}
			// A note longer than one character is cut at a dot found after index 1, so
			// "123456789.5" gives "123456789". The field is then locked.
			if(!(notePrefill.length()<=1)){
				String getItem=notePrefill;
				if(notePrefill.indexOf(".")>1)
				getItem = notePrefill.substring(0,notePrefill.indexOf("."));
				phoneEdit.setText(getItem);
				phoneEdit.setEnabled(false);

				int cursorPosition = phoneEdit.getText().toString().length();
				// The lookup starts once the length reaches accountLength minus one, so with length 9
				// it starts at 8 characters. With no known length (an empty column) it starts at once.
				if(accountLength.length()==0 || cursorPosition>=Integer.parseInt(accountLength)-1){
					if(checkBalance.equals("1") && smartBalance.equals("1") ){
						String operatorName = phoneEdit.getText().toString();
						// The local operatorName holds the entered account text and shadows the
						// static field of the same name.
						runOnUiThread(new PaymentRetryRunnable2(this,operatorName));
					}
				}
			}
		paymentLayout.addView(newField, 0);
		// The watcher is added after the setText calls above, so those prefills don't fire it.
		phoneEdit.addTextChangedListener(new AccountTextWatcher(this));
		// The maximum length is accountLength plus the template length; for example 9 and a
		// 3-character template give 12.
		if(accountLength.length()>0) {
			if (Integer.parseInt(accountLength) + phoneTemplate.length() > 0) {
				phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(accountLength) + phoneTemplate.length())});
			}
		}

		// loadOperator turns an empty keyboard type into "0", so the field is digits-only unless
		// the row stores another value.
		if (keyboardType.equals("0")) {
			phoneEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	/* Кнопка "Баланс" */
		if(checkBalance.equals("2") || (checkBalance.equals("1") && !smartBalance.equals("1"))){
		View newBalanceButton = LayoutInflater.from(this).inflate(R.layout.balance_button_row, paymentLayout, false);
		balanceButton = newBalanceButton.findViewById(R.id.balance);
		balanceButton.setOnClickListener(new PaymentAmountClickListener(this));
		paymentLayout.addView(newBalanceButton, 1);
		}

	secondaryAccount.length();
	amountEdit = (EditText) findViewById(R.id.amount);
	// A prefilled sum of "0" is treated the same as no prefill.
	if(!((summPrefill.length()<=0) || (summPrefill.equals("0")))){
        amountEdit.setText(summPrefill);
    }
	// Focus moves to the amount when the account is already filled and the amount is empty.
	if(!(amountEdit.getText().length()>0) && (phoneEdit.getText().length()>0)){
	    amountEdit.requestFocus();
	}
	amountEdit.addTextChangedListener(new PaymentAmountWatcher(this));

	payButton = (Button) findViewById(R.id.pay);
	payButton.setOnClickListener(new PaymentSubmitClickListener(this));
}

/**
 * Rebuilds the three parallel card lists for the given phone. The query skips mycard '2' and bank
 * 'DCB' and orders by mn descending; each label is pand followed by saldok in parentheses. Range
 * is suppressed because getColumnIndex may return -1. Exceptions are swallowed, so the lists can
 * stay partly filled.
 */
@SuppressLint("Range")
private void loadCards(String phone) {
	cardNames.clear();
	cardPans.clear();
	cardCodes.clear();

	SQLiteOpenHelper AppDatabaseHelper = new CardDatabaseHelper(this, "ObsaNiaWallet.db", null, versionCode);
	Cursor dbData = null;
	SQLiteDatabase db = ((CardDatabaseHelper) AppDatabaseHelper).getWritableDatabase();

	try {
		String query = "select * from crd where phone =? and mycard<>'2' and bank<>'DCB' order by mn desc";
		dbData = db.rawQuery(query, new String[]{phone});
			while (dbData.moveToNext() ) {

				cardNames.add(dbData.getString(dbData.getColumnIndex("pand")) + " (" + dbData.getString(dbData.getColumnIndex("saldok")) + ")");
				cardPans.add(dbData.getString(dbData.getColumnIndex("pan")));
				cardCodes.add(dbData.getString(dbData.getColumnIndex("code")));
			}
				// Appended after the loop inside the try, so it is added only when the query
				// succeeds. Its PAN text is long enough to pass submitPayment's 5-character check.
				cardNames.add("VISA, Master Card, MIR РФ");
				cardPans.add("VISA, Master Card, MIR");
				cardCodes.add("");
	} catch (Exception e) {
	} finally {
		if (dbData != null) {
			dbData.close();
		}
	}
}
/**
 * Reads the operator row whose articul equals code; if several rows match, the last one wins. When
 * the query throws or finds no row (operatorTitle still empty), defaults apply: inputType "1", the
 * title from prefs field2, image "124", no control check, a digits keyboard, and accountLength
 * equal to the note prefill length.
 */
@SuppressLint("Range")
private void loadOperator(String code) {
	SQLiteOpenHelper AppDatabaseHelper = new CardDatabaseHelper(this, "ObsaNiaWallet.db", null, versionCode );
	Cursor dbData = null;
	SQLiteDatabase db = ((CardDatabaseHelper) AppDatabaseHelper).getWritableDatabase();
	try {
		String query = "select * from operator where articul=? ";
		dbData = db.rawQuery(query, new String[]{code});
			while (dbData.moveToNext()) {

				inputType = dbData.getString(dbData.getColumnIndex("typeenter")).trim();
				operatorTitle = dbData.getString(dbData.getColumnIndex("name")).trim();
				operatorImage = dbData.getString(dbData.getColumnIndex("image")).trim();
				dbData.getString(dbData.getColumnIndex("typeenter1")).trim();
				accountNumber = dbData.getString(dbData.getColumnIndex("nomera")).trim();
				secondaryAccount = dbData.getString(dbData.getColumnIndex("nomera1")).trim();
				checkControlNumber = dbData.getString(dbData.getColumnIndex("checkznak")).trim();
				accountLength = dbData.getString(dbData.getColumnIndex("kolznak")).trim();
				dbData.getString(dbData.getColumnIndex("kolznak1")).trim();
				checkBalance = dbData.getString(dbData.getColumnIndex("checkbalance")).trim();
				smartBalance = dbData.getString(dbData.getColumnIndex("smartbalance")).trim();
				dbData.getString(dbData.getColumnIndex("name")).trim();
				articulCode = dbData.getString(dbData.getColumnIndex("articul")).trim();
				keyboardType = dbData.getString(dbData.getColumnIndex("typekb")).trim();
				keyboardType1 = dbData.getString(dbData.getColumnIndex("typekb1")).trim();
				phoneTemplate = dbData.getString(dbData.getColumnIndex("tel")).trim();
				minSum = dbData.getString(dbData.getColumnIndex("minsum")).trim();
				maxSum = dbData.getString(dbData.getColumnIndex("maxsum")).trim();
               // An empty keyboard type becomes "0", the digits-only keyboard.
               if(keyboardType.length()==0){
                   keyboardType ="0";
               }
			   if(keyboardType1.length()==0){
				   keyboardType1 ="0";
			   }
			}
	} catch (Exception e) {
	Log.e("Error ", e.getMessage());
				inputType="1";
				operatorTitle=defaultOperatorTitle;
				operatorImage="124";
				checkControlNumber="0";
				keyboardType="0";
				accountLength = String.valueOf(notePrefill.length());
	} finally {
		if (dbData != null) {
			dbData.close();
		}
		// Also covers an empty result set, and repeats the defaults after an exception.
		if(operatorTitle.equals("")){
					inputType="1";
					operatorTitle=defaultOperatorTitle;
					operatorImage="124";
					checkControlNumber="0";
					keyboardType="0";
					accountLength = String.valueOf(notePrefill.length());
				}
	}
}
/**
 * Case-insensitive test against a comma-separated list, where parts are not trimmed. A part
 * matches when the longer string contains the shorter one. For example, "Alif Bank" against
 * "bank,card" is true because "ALIF BANK" contains "BANK". An empty condition is true; a condition
 * made only of commas splits into no parts and gives false.
 */
public boolean matchesAnyPart(final String searchInText, final String condition)
{
	String cup = searchInText.toUpperCase();
	String sup = condition.toUpperCase();
	int cl=cup.length();
	int fl=sup.length();
	boolean bl = false;
	if(fl>0) {
		String[] arr = sup.split(",");
		for (int i = 0; i < arr.length; i++) {
			if (cl > arr[i].length()) {
				if (cup.indexOf(arr[i]) >= 0) {
					bl = true;
					break;
				}
			} else {
				if (arr[i].indexOf(cup) >= 0) {
					bl = true;
					break;
				}
			}
		}
	}else{
		bl = true;
		}

	return bl;
}
/**
 * Builds the request in static requestData and starts PaymentResponseTask. For example, "71"
 * and "123456" give "OCBLN71$$123456##". The calling thread sleeps 500 ms, or 2500 ms in total
 * when serverConnection is still null. The same failure text is always returned; any result comes back
 * through the task.
 */
public String requestBalance(final String artc, final String number) {
	try {
		// The status is reset before the task starts, so it reads "ok" unless the task changes it.
		balanceStatus = "ok";
		requestData = "";
		StringBuilder sb = new StringBuilder();
		sb.append("OCBLN");
		sb.append(artc);
		sb.append("$$");
		sb.append(number);
		sb.append("##");
		requestData = sb.toString();
		new PaymentResponseTask(this).execute("");
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The connection is checked once, after the first sleep; the progress dialog is dismissed
		// only if it is showing.
		if (serverConnection == null) {
			Toast.makeText(this, R.string.errorconnect, Toast.LENGTH_LONG).show();
			if (!(progressDialog == null || !progressDialog.isShowing())) {
				progressDialog.dismiss();
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
		}
	} catch (Throwable th) {
	}
	return "Не удалось получить баланс";
}


/**
 * Checks run in a fixed order, and the first failure shows one message and returns: minimum,
 * maximum, card PAN, control length, zero amount, then account length. Only after all of them is
 * the dialog shown and the sender started.
 */
public void submitPayment() {

	// Минимальная сумма
	String amount = amountEdit.getText().toString().trim().replace(",",".");
	// An empty amount becomes "0.00". With a minimum set, the minimum message appears before the
	// zero-amount message; empty amount and minimum "1" give "Минимальная сумма 1 TJS".
	if(amount.length()==0){amount="0.00";}

	String recipientNumber = phoneEdit.getText().toString();
	// Amount text that doesn't parse as a double, such as "1.2.3", makes parseDouble throw here.
	if((minSum.length()>0 && !minSum.equals("0"))&&(Double.parseDouble(amount.replace(",",".")) < Double.parseDouble(minSum.replace(",",".")))){
		messageHelper.showMessage("Минимальная сумма " + minSum +" TJS", "", WalletPayment.this);
		return;
	} // Максимальная
	else if((maxSum.length()>0 && !maxSum.equals("0"))&&(Double.parseDouble(amount.replace(",",".")) > Double.parseDouble(maxSum.replace(",",".")))){
		messageHelper.showMessage("Максимальная сумма " + maxSum +" TJS", "", WalletPayment.this);
		return;
	}
	// selectedCardIndex must be a valid index into both lists.
	String cardPan = cardPans.get(selectedCardIndex).toString();
	cardCode = cardCodes.get(selectedCardIndex).toString();

                 String saddinfo = "";
					// The stored phone is sent as extra info only when the operator row has a
					// secondary account value.
					if(secondaryAccount.length()>0) {
						 saddinfo = prefs.getString("phone", "");
                    }

// The static copies are written before the remaining checks, so they change even when a later
// check returns.
WalletPayment.cardPan= cardPan;
								paymentNote= recipientNumber;
								paymentAmount= amount;
								paymentDescription ="Мобильный кошелек (Android)";

	/* Проверка вводимых номеров  */
		String phoneField = recipientNumber;

		// A PAN under 5 characters is rejected.
		if (cardPan.length() < 5) {
			messageHelper.showMessage("Укажите счет правильно", "", this);
			return;
		} else if (checkControlNumber.equals("1")) {

			int tmplength = 0;
			tmplength = phoneEdit.getText().toString().length();

			// With the control check on and a known length, the length must equal accountLength
			// plus the template length exactly.
			if (accountLength.length()>0 && tmplength != Integer.parseInt(accountLength) + phoneTemplate.length()) {
				messageHelper.showMessage("Неправильный " + fieldLabels[Integer.parseInt(inputType)], "", this);
				return;
			}

		}

		// Only these exact spellings count as zero.
		if ((amount.length() < 1) ||(amount.equals("0")) ||(amount.equals("0.0")) || (amount.equals("0.00")) || (amount.equals("0."))) {
			messageHelper.showMessage("Укажите сумму правильно", "", this);
			return;
		} else if (phoneEdit.getText().toString().length() < 3) {
			messageHelper.showMessage("Укажите " + fieldLabels[Integer.parseInt(inputType)], "", this);
			return;
		}

		// Shown before the sender thread starts, and cannot be cancelled; it is kept in the static
		// field that requestBalance also dismisses.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Загрузка...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		progressDialog.setCancelable(false);

		/* Добавляем extraInfo к доп. информации или к номеру */
		if (extraInfo.length() > 1) {
			if (saddinfo.length() > 1) {
				saddinfo += " " + extraInfo;
			} else {
				phoneField += " " + extraInfo;
			}
		}

		// Sending runs off the calling thread. The timeout runnable is posted 15000 ms later on
		// the Looper of the thread that called submitPayment.
		Thread postThread = new Thread(new WalletPaymentSender(this, phoneField, saddinfo, amount, cardPan));
		postThread.start();
							    /* Таймаут */
								 new Handler().postDelayed(new PaymentTimeoutRunnable(this), 15000);

}

/**
 * Removes the updates registered in onCreate; no updates arrive after the activity is gone.
 */
@Override
protected void onDestroy() {
	if (locationManager != null && locationListener != null)
		locationManager.removeUpdates(locationListener);
	super.onDestroy();
}

/**
 * Only code 100 is handled: on grant it opens the phone contact picker, whose result returns as
 * request 1. Codes 101 and 123 fall through.
 */
@Override
public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	switch (requestCode) {
		case 100:
			if ((grantResults.length > 0) && (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED)) {
				Uri uri = Uri.parse("content://contacts");
				Intent intent = new Intent(Intent.ACTION_PICK,uri);
				// вывод контактов с телефоном
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(WalletPayment.this, "Пока вы не дадите разрешение, мы не сможем обработать контакты", Toast.LENGTH_SHORT).show();
			}
			break;
	}
}
 /**
  * Request 1 is a picked contact, 2 a returned template note, 3 a change to the card list; a
  * result code other than RESULT_OK does nothing.
  */
 @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

if (requestCode == 1) {
	Uri contactUri;
    if (resultCode == RESULT_OK) {

        contactUri = data.getData();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        // Reads the number and display name from the picked contact's phone row.
        Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
        cursor.moveToFirst();

        int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        String numberInput = cursor.getString(column);
        int columnName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        String contactName = cursor.getString(columnName);


			String number="";

			// оставляем только цифры
			try{
				// Keeps only '0' to '9' (char codes 48 to 57), so "+992 (90) 123-45-67" becomes
				// "992901234567". If the loop throws, the raw text is used.
				for(int i=0;i<numberInput.length();i++) {
					char c = numberInput.charAt(i);
					if ( (  ((int) c > 47) && ((int) c < 58)  )){
						number += numberInput.charAt(i);
					}
				}
			}catch (Exception e){
				number = numberInput;
			}
			accountNumber = "";

				// Index 0 must still be the input row; the new row replaces it and takes the
				// contact name as its label.
				paymentLayout.removeViewAt(0);
			View newPhoneField = LayoutInflater.from(this).inflate(R.layout.phone_row, paymentLayout, false);
			TextView icon1 = newPhoneField.findViewById(R.id.txt);
				icon1.setText(contactName);
			phoneEdit = newPhoneField.findViewById(R.id.phone);
			ImageView contactsList = newPhoneField.findViewById(R.id.contact);
			contactsList.setOnClickListener(new ContactPickClickListener3(this));
			ImageView pattern = newPhoneField.findViewById(R.id.shablon);
			pattern.setOnClickListener(new ShablonClickListener(this));




			// With no known length, the whole digit string goes into the field.
			if (accountLength.length()==0 || !(Integer.parseInt(accountLength) + phoneTemplate.length() > 0)) {
				number = number.replace("+", "").replace("#", "").replace("*", "");
				phoneEdit.setText(number);
			} else {
				// Keeps the last accountLength plus template-length digits. With accountLength 9
				// and no template, "992901234567" (12 digits) gives "901234567".
				int startfrom = Integer.parseInt(accountLength) + phoneTemplate.length();
				int toIndex = number.length();
				if (toIndex > startfrom) {
					phoneEdit.setText(number.substring(toIndex - startfrom));
				} else {
					phoneEdit.setText(number);
				}
                    phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(accountLength) + phoneTemplate.length())});
			}
			if (keyboardType.equals("0")) {
				phoneEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
				phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
	paymentLayout.addView(newPhoneField, 0);
	}
}
 // A template result arrives as the "note" extra; it is filtered to digits the same way as a
 // contact. The row is rebuilt with the operator title, and every branch starts a balance lookup.
 if (requestCode == 2) {
	String numberOuput = "";
    if (resultCode == RESULT_OK) {
        numberOuput =data.getStringExtra("note");
        String numbers="";

        // оставляем только цифры
        try{
            for(int i=0;i<numberOuput.length();i++) {
                char c = numberOuput.charAt(i);
                if ( (  ((int) c > 47) && ((int) c < 58)  )){
                    numbers += numberOuput.charAt(i);
                }
            }
        }catch (Exception e){
            numbers = numberOuput;
        }
        paymentLayout.removeViewAt(0);
        View newPhoneField = LayoutInflater.from(this).inflate(R.layout.phone_row, paymentLayout, false);
        TextView icon1 = newPhoneField.findViewById(R.id.txt);
        icon1.setText(operatorTitle);
        phoneEdit = newPhoneField.findViewById(R.id.phone);
        ImageView contactsList = newPhoneField.findViewById(R.id.contact);
        contactsList.setOnClickListener(new WalletPaymentContactsClickListener(this));
        ImageView pattern = newPhoneField.findViewById(R.id.shablon);
        pattern.setOnClickListener(new ShablonStartListener(this));
		// 0 when no length is known, so the first branch then depends only on accountLength being
		// non-empty.
		int firstlength = accountLength.length()>0 ? Integer.parseInt(accountLength) : 0;
        if (accountLength.length()>0 && firstlength + phoneTemplate.length() >0) {
            int startfrom = Integer.parseInt(accountLength) + phoneTemplate.length();
            int toIndex = numbers.length();
            // The number is trimmed as for contacts, and requestBalance receives the same trimmed
            // text the field shows.
            if (toIndex > startfrom ) {
				phoneEdit.setText(numbers.substring(toIndex - startfrom));
				phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(accountLength) + phoneTemplate.length())});
				rateView.setPadding(0,0,0,0);
				rateView.setBackgroundColor(getResources().getColor(R.color.white));
				rateView.setText("Поиск лицевого счета...");
				rateView.setVisibility(View.VISIBLE);
                    requestBalance(articulCode, numbers.substring(toIndex - startfrom));
            } else {
                phoneEdit.setText(numbers);
				phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(accountLength) + phoneTemplate.length())});
				rateView.setPadding(0,0,0,0);
				rateView.setBackgroundColor(getResources().getColor(R.color.white));
				rateView.setText("Поиск лицевого счета...");
				rateView.setVisibility(View.VISIBLE);
				requestBalance(articulCode, numbers);
            }
        } else {
			numbers = numbers.replace("+", "").replace("#", "").replace("*", "");
			phoneEdit.setText(numbers);
			rateView.setPadding(0,0,0,0);
			rateView.setBackgroundColor(getResources().getColor(R.color.white));
			rateView.setText("Поиск лицевого счета...");
			rateView.setVisibility(View.VISIBLE);
			requestBalance(articulCode, numbers);
		}
        if (keyboardType.equals("0")) {
            phoneEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    paymentLayout.addView(newPhoneField, 0);
    }
}    if(requestCode==3){
         // The lists are refilled in place, and then a new adapter is set so the grid redraws from
         // them.
         if (resultCode == RESULT_OK) {
		 loadCards(prefs.getString("phone", ""));
		 PaymentCardAdapter cardAdapter = new PaymentCardAdapter(this,this, R.layout.layout_linear_with_rb, R.id.cardText, cardNames);
		 cardGridView.setAdapter(cardAdapter);
	 }
 }

    }
}
