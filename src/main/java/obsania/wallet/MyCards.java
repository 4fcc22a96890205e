/*
 * Shows the cards saved for the phone stored in the "mses" preferences and runs the actions picked
 * from each card's context menu. onCreate fills list and listid from the local crd table, sets up
 * location updates, list and button listeners, and starts a background request behind a progress
 * dialog that a handler cancels after 15 seconds. loadCards refills eleven static
 * WalletHomeFragment lists from the same query, one entry per row in each list.
 * onCreateContextMenu and onContextItemSelected read those lists at selectedIndex, so they need
 * the lists filled and in row order before a menu opens. Most actions first require a PAN of at
 * least 16 characters, then start a request thread or show a confirmation dialog.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the cards stored for the saved phone. The context menu acts on the card at index position
 * in the parallel WalletHomeFragment lists, and every action reads the PAN from pendingItemsFourth.
 */
public class MyCards extends AppCompatActivity {
    SwipeRefreshLayout swipeRefresh;
    ListView cardList;
    String phone;
    List<String> list = new ArrayList<String>();
    List<String> listid = new ArrayList<String>();
    /**
     * Index into the WalletHomeFragment lists that onCreateContextMenu and every branch of
     * onContextItemSelected read. It starts at 0, so a menu opened before anything sets it acts on
     * the first card.
     */
    int selectedIndex = 0;
    FloatingActionButton fab, fab1, fab2;
    ProgressDialog progressDialog;
    /**
     * Database version passed to CardDatabaseHelper in both onCreate and the static loadCards.
     * onCreate sets it from the app's versionCode, and until then it keeps Java's default of 0.
     */
    public static int dbVersion;
    Activity activity = this;
    /**
     * Read once in the field initializer, when the activity object is constructed, and not
     * refreshed afterwards.
     */
    String pushToken = FirebaseInstanceId.getInstance().getToken();
    ApiService cardAdapter;
    DialogHelper messageHelper = new DialogHelper();
    String appVersion ="";
    String sessionState ="";
    /**
     * Seconds since the epoch, taken once when the activity object is built. timestampText is fixed at that
     * value and does not change per request.
     */
    Long tsLong = System.currentTimeMillis() / 1000;
    SharedPreferences prefs;
    /**
     * Java runs field initializers in textual order, so tsLong is already set when this line
     * converts it to text.
     */
    String timestampText = tsLong.toString();
    JSONObject json2 = new JSONObject();
    public LocationManager locationManager;
    public boolean gps_enabled = false;
    public boolean network_enabled = false;
    public LocationListener locationListener;
    public static double latitude;
    public static double longitude;

    // Reloads the cached card lists for the given phone from the local database
    static void loadCards(MyCards cards, String s) {
        // A new helper and writable database are opened on each call and closed in the finally
        // block, together with the cursor.
        SQLiteDatabase sqLiteDatabase = new CardDatabaseHelper(cards.activity, "ObsaNiaWallet.db", null, MyCards.dbVersion).getWritableDatabase();
        Cursor cursor = null;
        try {
            // All eleven lists are cleared before the query, so repeated calls replace the data
            // instead of appending duplicates. If the query fails, they stay empty, or hold only
            // the rows read before the failure.
            WalletHomeFragment.pendingItemsFirst.clear();
            WalletHomeFragment.pendingItemsThird.clear();
            WalletHomeFragment.pendingItemsSecond.clear();
            WalletHomeFragment.pendingItemsFourth.clear();
            WalletHomeFragment.pendingItemsFifth.clear();
            WalletHomeFragment.pendingItemsSixth.clear();
            WalletHomeFragment.pendingItemsSeventh.clear();
            WalletHomeFragment.pendingItemsEighth.clear();
            WalletHomeFragment.pendingItemsEleventh.clear();
            WalletHomeFragment.pendingItemsNinth.clear();
            WalletHomeFragment.pendingItemsTenth.clear();
            // Rows are ordered by mn, as list and listid in onCreate are.
            cursor = sqLiteDatabase.rawQuery("select * from crd where phone = ? order by mn desc", new String[]{s});
            // Each row adds exactly one value to each of the eleven lists, so index i in every
            // list describes the same card. The context menu relies on this alignment.
            while (cursor.moveToNext()) {
                WalletHomeFragment.pendingItemsFirst.add(cursor.getString(cursor.getColumnIndex("name")));
                WalletHomeFragment.pendingItemsThird.add(cursor.getString(cursor.getColumnIndex("account")));
                WalletHomeFragment.pendingItemsSecond.add(cursor.getString(cursor.getColumnIndex("saldok")));
                WalletHomeFragment.pendingItemsFourth.add(cursor.getString(cursor.getColumnIndex("pan")));
                WalletHomeFragment.pendingItemsFifth.add(cursor.getString(cursor.getColumnIndex("pand")));
                WalletHomeFragment.pendingItemsSixth.add(cursor.getString(cursor.getColumnIndex("exp")));
                WalletHomeFragment.pendingItemsSeventh.add(cursor.getString(cursor.getColumnIndex("code")));
                WalletHomeFragment.pendingItemsEighth.add(cursor.getString(cursor.getColumnIndex("mn")));
                WalletHomeFragment.pendingItemsEleventh.add(cursor.getString(cursor.getColumnIndex("mycard")));
                WalletHomeFragment.pendingItemsNinth.add(cursor.getString(cursor.getColumnIndex("nik")));
                WalletHomeFragment.pendingItemsTenth.add(cursor.getString(cursor.getColumnIndex("bank")));
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller cannot tell an empty result from a failed
            // read.
            Log.e("Error ", e.getMessage());
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
    }
    /**
     * Branches are tested in order, and each reads the PAN and other fields at selectedIndex.
     * Unknown item ids return false so the event can go on to other handlers, and handled items
     * return whatever the superclass returns.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        if(item.getItemId()==R.id.copypan)
        {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the full stored PAN, not the masked pand text shown in the list.
            clipboard.setText(WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString());
            Toast.makeText(getApplicationContext(), "Скопирован...", Toast.LENGTH_LONG ).show();
        }
        else if(item.getItemId()==R.id.nikname && WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString().length()<16) {
            messageHelper.showError("Неверный формат PAN карты","", activity);
        }
        else if(item.getItemId()==R.id.nikname) {
            androidx.appcompat.app.AlertDialog builder = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            StringBuilder mTitle = new StringBuilder("Никнейм для карты ");
            // The title is the PAN's first 4 characters, then *, the nickname, *, and characters
            // 12 to 15. It needs a PAN of at least 16 characters; a shorter one gets the format
            // error above instead.
            builder.setMessage(mTitle.append(WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString().substring(0,4)).append("*").append(WalletHomeFragment.pendingItemsNinth.get(selectedIndex).toString()).append("*").append(WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString().substring(12,16)).toString());
            View viewInflated = this.getLayoutInflater().inflate(R.layout.dialog_group_name,null);
            final EditText input = (EditText) viewInflated.findViewById(R.id
                    .edt_groupName);

            builder.setView(viewInflated);
            // Button id -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. The
            // positive listener receives the EditText that the inflated layout contains.
            builder.setButton(-1, "Да", new CardPanClickListener(this, input));

            builder.setButton(-2, "Отмена", new CardDialogDismissListener(this, builder));

            // getButton is called only after show(), because the dialog builds its buttons when it
            // is shown. The three buttons then get the same colour.
            builder.show();
            builder.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
            builder.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
            builder.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
        }
        else if(item.getItemId()==R.id.receivedata) {
            // This takes the first 9 characters before the 16-character check below runs. A PAN
            // shorter than 9 matches no prefix.
            String pan = WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString();
            String pt = pan.substring(0, Math.min(9, pan.length()));
            if(pt.equals("505827037") || pt.equals("505827034") || pt.equals("505827035") ||pt.equals("505827036")) {
                String cid = WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString();
                if (cid.length() < 16) {
                    messageHelper.showError("Неверный формат PAN карты", "", activity);
                } else {
                    // The progress dialog is stored in the field, replacing the one onCreate
                    // created. setCancelable(false) after show() stops the back key from closing
                    // it while the request runs.
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("Загрузка...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    // The request runs on its own thread with the PAN. The Handler is created here
                    // on the main thread, so the dismisser runs there after 15000 ms whether or
                    // not the request has finished.
                    new Thread(new CardsRequestRunnable2(this, cid)).start();
                    CardsProgressDismisser progressDismisser = new CardsProgressDismisser(this);
                    new Handler().postDelayed(progressDismisser, 15000);
                }
            } else {
                messageHelper.showError("Данная функция не предназначена для выбранной карты", "", activity);
            }
        }
        else if(item.getItemId()==R.id.operation) {
            // The PAN is saved under "cardnumber" with commit(), which writes synchronously, so
            // the value is stored before Extract starts. The card's mycard value is passed as an
            // intent extra.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("cardnumber", WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString());
            editor.commit();
            Intent intent = new Intent(getApplicationContext(), Extract.class);
            intent.putExtra("mycard", WalletHomeFragment.pendingItemsEleventh.get(selectedIndex).toString());
            startActivity(intent);
        }
        else if(item.getItemId()==R.id.blockcard) {
            String cid = WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString();
            if(cid.length()<16) {
                messageHelper.showError("Неверный формат PAN карты","", activity);
            } else {
                // Unlike the other dialogs in this class, this confirmation is built through a
                // ContextThemeWrapper with R.style.AlertDialogTheme.
                androidx.appcompat.app.AlertDialog builder = new androidx.appcompat.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme)).create();
                builder.setMessage("Карта перестанет работать. Вы сможете её разблокировать через службу поддержки");
                builder.setTitle("Заблокировать карту?");

                // The PAN, already checked for length, is handed to the positive button's
                // listener. Cancelling only triggers MyCardsNoOpClickListener.
                builder.setButton(-1, "ДА", new LoadingDialogClickListener(this, cid));

                builder.setButton(-2, "Отмена", new MyCardsNoOpClickListener(this));
                builder.show();
                builder.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
                builder.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
                builder.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
            }
        }
        else if(item.getItemId()==R.id.maincard) {
            String cardPan = WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString();
            if(cardPan.length()<16) {
                messageHelper.showError("Неверный формат PAN карты","", activity);
            } else {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Загрузка...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                // Same pattern as the receivedata branch, with CardsRequestRunnable3 doing the
                // work and CancelProgressRunnable4 posted for 15 seconds later.
                new Thread(new CardsRequestRunnable3(this, cardPan)).start();
                CancelProgressRunnable4 cancelRunnable = new CancelProgressRunnable4(this);
                new Handler().postDelayed(cancelRunnable, 15000);
            }
        }
        else if(item.getItemId()==R.id.deattachcard) {

            String cid = WalletHomeFragment.pendingItemsFourth.get(selectedIndex).toString();
            if(cid.length()<16) {
                messageHelper.showError("Неверный формат PAN карты","", activity);
            } else {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Загрузка...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                // Starts MyCardsRequestRunnable2 with the PAN. It reuses CancelProgressRunnable4,
                // the class the maincard branch uses, as its 15-second timeout.
                new Thread(new MyCardsRequestRunnable2(this, cid)).start();
                CancelProgressRunnable4 deattachRunnable = new CancelProgressRunnable4(this);
                new Handler().postDelayed(deattachRunnable, 15000);
            }

        }
        else if(item.getItemId()==R.id.checkbalance) {
            androidx.appcompat.app.AlertDialog builder = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            builder.setMessage("Возможно будет снята дополнительная плата Вашим банком. Подтверждаете?");
            // The positive listener receives only the activity, not a PAN, so whatever card data
            // it uses must come from the activity's own state.
            builder.setButton(-1, "Да", new PanCheckClickListener(this));

            builder.setButton(-2, "Отмена", new DismissClickListener5(this, builder));
            builder.show();
            builder.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
            builder.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
            builder.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
        }
        else {return false;}
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call further down, or those lookups
        // would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards);
        Calendar c = Calendar.getInstance();
        // Produces a 12-digit local timestamp, with two digits each for year, month, day, hour,
        // minute and second.
        SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
        String formattedDate = df.format(c.getTime());

        try {
            // If the package lookup fails, dbVersion keeps its previous value, which is 0 on a
            // first launch.
            dbVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationListener = new LocationUpdateListener2(this);
        try {
            // Each provider check has its own try block, so a failure in one leaves only that flag
            // false and does not skip the other check.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }
        // Location is set up only if at least one provider is enabled. Otherwise no updates are
        // requested and no permission is asked for.
        if (gps_enabled || network_enabled) {
            int PERMISSION_ALL = 101;
            String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            int permiss = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            int permiss2 = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

            // SDK_INT greater than 22 means API 23 or later, where location permissions are
            // granted at runtime. If either one is missing, both are requested with code 101 and
            // no updates are registered on this run. Otherwise each enabled provider reports at
            // most every 1000 ms and after 10 metres of movement.
            if (Build.VERSION.SDK_INT > 22) {
                if (permiss2 != PackageManager.PERMISSION_GRANTED || permiss != PackageManager.PERMISSION_GRANTED)
                    androidx.core.app.ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_ALL);
                else {
                    if (gps_enabled)
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
                    if (network_enabled)
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);
                }
            } else {

                // On API 22 and below, permissions are granted at install time, so updates are
                // registered directly.
                if (gps_enabled)
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
                if (network_enabled)
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);
            }
        }
        // The phone read here filters the query below. The same key is read again into the phone
        // field further down.
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        appVersion = prefs.getString("version", "");
        String pl = prefs.getString("phone", "");
        SQLiteDatabase sqLiteDatabase = new CardDatabaseHelper(activity, "ObsaNiaWallet.db", null, dbVersion).getWritableDatabase();
        Cursor cursor = null;
        try {
            // Each row adds a label and its PAN at the same index. For example, pand "**** 1234"
            // with saldok "500" gives the label "**** 1234 (500)", while listid holds the full
            // pan.
            cursor = sqLiteDatabase.rawQuery("select * from crd where phone = ? order by mn desc", new String[]{pl});
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("pand")) +
                        " (" + cursor.getString(cursor.getColumnIndex("saldok")) + ")");
                listid.add(cursor.getString(cursor.getColumnIndex("pan")));
            }
        } catch (Exception e) {
            // A failed read is only logged, and both lists keep any rows added before the error.
            Log.e("Error ", e.getMessage());
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
        cardList = (ListView) findViewById(R.id.gridfinance);
        cardList.setOnItemClickListener(new MyCardsItemClickListener(this));
        cardList.setOnItemLongClickListener(new CardLongClickListener(this));
        phone = prefs.getString("phone","");
        ImageView back = findViewById(R.id.back_button);
        back.setOnClickListener(new FinishOnClickListener(this));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh actions are handled by RefreshListener2. Only the spinner colour is set
        // here.
        swipeRefresh.setOnRefreshListener(new RefreshListener2(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // The first background request starts as soon as the activity is created, behind a dialog
        // that back cannot dismiss. CancelDialogRunnable2 is posted to run 15 seconds later.
        new Thread(new MyCardsRequestTask(this)).start();
        CancelDialogRunnable2 cancelRunnable = new CancelDialogRunnable2(this);
        new Handler().postDelayed(cancelRunnable, 15000);
        FloatingActionMenu materialDesignFAM = (FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu);
        fab  = (FloatingActionButton) findViewById(R.id.expresscard);
        fab1 = (FloatingActionButton) findViewById(R.id.km);
        fab2 = (FloatingActionButton) findViewById(R.id.visa);

        fab.setOnClickListener(new OrderCardClickListener(this));
        fab1.setOnClickListener(new AddCardClickListener2(this));
        fab2.setOnClickListener(new ProgressRequestClickListener(this));
        // Registering the list makes a long press open the menu built in onCreateContextMenu,
        // which in turn leads to onContextItemSelected.
        registerForContextMenu(cardList);

    }
    @Override
    protected void onDestroy() {
        // Removes the listener that onCreate registered, so no location updates are delivered to
        // it after the activity is destroyed. The null checks cover a listener that was never
        // created.
        if (locationManager != null && locationListener != null)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.card_menu, menu);
        // The branches are exclusive and checked in order. A card whose mn value is "1" only loses
        // maincard, and its mycard value is never looked at. For example, mn "1" with mycard "Q"
        // still shows receivedata, blockcard and checkbalance. For other cards, a mycard of "P" or
        // "1" hides receivedata and blockcard and shows checkbalance, "Q" hides all four of these
        // items, and any other value leaves the menu as inflated.
        if(WalletHomeFragment.pendingItemsEighth.get(selectedIndex).equals("1")) {
            menu.findItem(R.id.maincard).setVisible(false);
        } else if(WalletHomeFragment.pendingItemsEleventh.get(selectedIndex).equals("P") || WalletHomeFragment.pendingItemsEleventh.get(selectedIndex).equals("1")) {
            menu.findItem(R.id.receivedata).setVisible(false);
            menu.findItem(R.id.blockcard).setVisible(false);
            menu.findItem(R.id.checkbalance).setVisible(true);
        } else if(WalletHomeFragment.pendingItemsEleventh.get(selectedIndex).equals("Q")) {
            menu.findItem(R.id.maincard).setVisible(false);
            menu.findItem(R.id.receivedata).setVisible(false);
            menu.findItem(R.id.blockcard).setVisible(false);
            menu.findItem(R.id.checkbalance).setVisible(false);
        }
    }
}
