/*
 * Builds the wallet home screen: a banner image slider, a pager showing the chosen card's balance,
 * a menu grid, and message counters read from the local SQLite database. onCreateView fills the
 * static fields (prefs, hostActivity, bannerAdapter, userPhone) that the static showCardBalance
 * and showLoadingDialog rely on, so those must not run before a view has been created. Contact
 * sync runs at most once per calendar day through loadContacts, which requests READ_CONTACTS when
 * missing and resumes from onRequestPermissionsResult. Grid taps open screens by position, and QR
 * scan results return through onActivityResult.
 */
package obsania.wallet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rd.PageIndicatorView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WalletHomeFragment extends androidx.fragment.app.Fragment implements ViewPagerEx.OnPageChangeListener,
        AdapterView.OnItemClickListener {
    /**
     * Shows a non-cancelable spinner, starts FnsRequestRunnable on a new thread and posts
     * DismissProgressDialogRunnable after 15000 ms as a timeout. loadingDialog is static, so a
     * second call replaces the reference to the first dialog. Requires hostActivity, which is set
     * in onCreateView.
     */
    public static void showLoadingDialog(){
        loadingDialog = new ProgressDialog(hostActivity);
        loadingDialog.setMessage("Загрузка...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        new Thread(new FnsRequestRunnable()).start();
        DismissProgressDialogRunnable dismissRunnable = new DismissProgressDialogRunnable();
        // Handler() with no arguments uses the calling thread's looper, so this must be called
        // from a looper thread such as the UI thread.
        Handler balanceTimeout = new Handler();
        balanceTimeout.postDelayed(dismissRunnable, 15000);
    }
    /**
     * Clears the card pager and adds one card for phoneNumber, falling back through three queries:
     * a card with mn='1' and mycard other than '2', then the first such card with bank 'DBC', then
     * the first card of any kind for the phone. If no query finds a row, the balance stays empty
     * and showLoadingDialog runs instead of adding a card. Any exception adds a "0 TJS"
     * placeholder card and shows a dialog offering to link a card.
     */
    @SuppressLint("Range")
    static void showCardBalance(String phoneNumber){
        DatabaseHelper db = new DatabaseHelper(hostActivity,
                "ObsaNiaWallet.db", null, MenuHome.versionCode);
        SQLiteDatabase db2=db.getWritableDatabase();
        String ncard="";
        String bsum="";
        String dcard="";
        Cursor pinquery=null;
        String[] phoneArgs = new String[]{String.valueOf(phoneNumber)};
        try {
            // Clearing first means repeated calls replace the card rather than appending a second
            // one.
            bannerAdapter.clearCards();
            pinquery = db2.rawQuery("select * from crd where phone =? and mycard<>'2' and mn='1'", phoneArgs);
            if(pinquery.getCount()==0){

                // Each fallback closes the cursor it replaces, so only the final cursor is left to
                // close.
                pinquery.close();
                pinquery = db2.rawQuery("select * from crd where phone =? and mycard<>'2' and bank='DBC' limit 0,1", phoneArgs);
            }
            if(pinquery.getCount()==0){

                pinquery.close();
                pinquery = db2.rawQuery("select * from crd where phone =? limit 0,1", phoneArgs);
            }
            // If the chosen query matches several rows, the loop leaves the last row's values in
            // bsum, ncard and dcard.
            while (pinquery.moveToNext()) {
                bsum = pinquery.getString(pinquery.getColumnIndex("saldok"));
                ncard = pinquery.getString(pinquery.getColumnIndex("pand"));
                dcard = pinquery.getString(pinquery.getColumnIndex("mycard"));
                pinquery.getString(pinquery.getColumnIndex("pand"));
            }
            String bnpl = "0";
            // The card's third value is the saldok of the last row with bank 'DCB', or "0" when
            // there is none.
            Cursor pinquery2 = db2.rawQuery("select * from crd where bank='DCB'", null);
            while (pinquery2.moveToNext()) {
                bnpl = pinquery2.getString(pinquery2.getColumnIndex("saldok"));
            }
            pinquery2.close();
            // bsum is still empty only when none of the three queries returned a row.
            if("".equals(bsum)) {
                showLoadingDialog();
            }
            else {
                // For example, a saldok of "150.00" is shown on the card as "150.00 TJS".
                bsum = bsum + " TJS";
                bannerAdapter.addCard(new WalletItem(bsum, ncard, bnpl,dcard));
            }
            pinquery.close();
        }
        catch(Exception ex) {
            bannerAdapter.addCard(new WalletItem("0 TJS", "", "0",""));
            AlertDialog.Builder alertBuilder=new AlertDialog.Builder(hostActivity);
            AlertDialog alert = alertBuilder.create();

            alert.setMessage("Для ипользования кошелька, Вам необходимо пополнить свой счет или привязать карту.");
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "Привязать карту", new LinkCardClickListener());
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Отмена", new DismissDialogListener(alert));
            alert.show();
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor ("#03418a"));
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
            alert.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
        }
        finally{
            // Closing in finally covers the path where an exception skipped the cursor close
            // above; the database is closed on every path.
            if(pinquery!=null) pinquery.close();
            db2.close();
        }
    }
    private SliderLayout slider;
    View rootView;
    /**
     * Preferences file "mses", assigned in onCreateView and read in onItemClick for the stored
     * phone number.
     */
    static SharedPreferences prefs;
    static String fcmToken;
    /**
     * Stored statically so showCardBalance and showLoadingDialog can open the database and build
     * dialogs without a fragment instance.
     */
    static Activity hostActivity;
    static ViewPager bannerPager;
    static CardPagerAdapter bannerAdapter;
    static BannerPageListener bannerPageListener;
    Cursor contactsCursor;
    SQLiteDatabase contactsDatabase;
    static TcpClient sessionHelper;
    /**
     * Request code for the READ_CONTACTS request in loadContacts; onRequestPermissionsResult
     * matches on it.
     */
    private static final int CONTACTS = 123;
    Date contactDate;
    public static List pendingItemsFirst = new ArrayList();
    public static List pendingItemsSecond = new ArrayList();
    public static List pendingItemsThird = new ArrayList();
    public static List pendingItemsFourth = new ArrayList();
    public static List pendingItemsFifth = new ArrayList();
    public static List pendingItemsSixth = new ArrayList();
    public static List pendingItemsSeventh = new ArrayList();
    public static List pendingItemsEighth = new ArrayList();
    public static List pendingItemsNinth = new ArrayList();
    public static List pendingItemsTenth = new ArrayList();
    public static List pendingItemsEleventh = new ArrayList();
    public static String userPhone;
    public static String currentTitle = "";
    ArrayList dataItems;
    ArrayList extraItems;
    /**
     * Count of messages with status '2' or '3', refreshed in onCreateView.
     */
    public static int unreadMessageCount=0;
    /**
     * Count of messages with status '5', refreshed in onCreateView.
     */
    public static int alertMessageCount=0;
    static ProgressDialog loadingDialog;
    static WalletHelper socialHelper = new WalletHelper();
    Cursor contactsQueryCursor;
    public WalletHomeFragment() {
        Handler handler = new Handler();

        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_page_one, container, false);

        prefs = getActivity().getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        slider = (SliderLayout)rootView.findViewById(R.id.slider);
        prefs.getString("version","");
        HashMap<String,String> file_maps = new HashMap<String, String>();
        // Must be set before showCardBalance runs below, because that method builds its
        // DatabaseHelper from hostActivity.
        hostActivity = getActivity();
try {
    PackageInfo packageInfo = hostActivity.getPackageManager().getPackageInfo(hostActivity.getPackageName(), 0);
    int versionCode = packageInfo.versionCode;
    // The token is kept in the static fcmToken; only NameNotFoundException from the package lookup
    // is caught here.
    fcmToken = FirebaseInstanceId.getInstance().getToken();
} catch (PackageManager.NameNotFoundException e) {
    e.printStackTrace();
}
        // Ten slides keyed "1" to "10", each image served from the web_host string resource on
        // port 7777.
        file_maps.put("1", "http://" + getString(R.string.web_host) + ":7777/1.jpg");
        file_maps.put("2", "http://" + getString(R.string.web_host) + ":7777/2.jpg");
        file_maps.put("3", "http://" + getString(R.string.web_host) + ":7777/3.jpg");
        file_maps.put("4", "http://" + getString(R.string.web_host) + ":7777/4.jpg");
        file_maps.put("5", "http://" + getString(R.string.web_host) + ":7777/5.jpg");
        file_maps.put("6", "http://" + getString(R.string.web_host) + ":7777/6.jpg");
        file_maps.put("7", "http://" + getString(R.string.web_host) + ":7777/7.jpg");
        file_maps.put("8", "http://" + getString(R.string.web_host) + ":7777/8.jpg");
        file_maps.put("9", "http://" + getString(R.string.web_host) + ":7777/9.jpg");
        file_maps.put("10", "http://" + getString(R.string.web_host) + ":7777/10.jpg");


        // HashMap iteration order is unspecified, so slides are not guaranteed to appear in
        // numeric order.
        for(String name : file_maps.keySet()) {
            BaseSliderView textSliderView = new DefaultSliderView(getContext());
            textSliderView.image(file_maps.get(name));
            textSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
            textSliderView.bundle(new Bundle());

            textSliderView.getBundle()
                    .putString("extra", "");

            slider.addSlider(textSliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setDuration(4000L);

        bannerPager = rootView.findViewById(R.id.viewPager);
        // Created before showCardBalance so that method has an adapter to clear and fill.
        bannerAdapter = new CardPagerAdapter(getActivity());
        userPhone = prefs.getString("phone","");
        // With no stored value the default 0 gives the epoch, so the first launch always counts as
        // a new day and syncs contacts.
        contactDate = new Date(prefs.getLong("contactDate",0));
        try {
            // Both dates are formatted as dd-MM-yyyy and parsed back, dropping the time of day, so
            // diff counts calendar days: a stamp from 23:50 yesterday and a current time of 00:10
            // give diff 1 although only 20 minutes passed.
            long diff=TimeUnit.DAYS.convert(dateFormat.parse(dateFormat.format(currentTime)).getTime()-dateFormat.parse(dateFormat.format(contactDate)).getTime(),TimeUnit.MILLISECONDS);
                    if (diff>0){
                        // The stamp is saved before loadContacts runs, so if that call has to wait
                        // for a permission grant, today still counts as done.
                        prefs.edit().putLong("contactDate",currentTime.getTime()).apply();
                        loadContacts();
                    }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        showCardBalance(userPhone);
        bannerPageListener = new BannerPageListener(bannerPager,bannerAdapter);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setPageTransformer(false,bannerPageListener);

        // Keeps up to 10 pages on each side of the current one alive, so card views are not
        // rebuilt while swiping.
        bannerPager.setOffscreenPageLimit(10);
        PageIndicatorView indicatorView = rootView.findViewById(R.id.pageIndicatorView);
        indicatorView.setViewPager(bannerPager);
        GridView gridView = (ExpandableHeightGridView)rootView.findViewById(R.id.gridView);
        gridView.setAdapter(new MenuGridAdapter(this, getActivity()));
        gridView.setOnItemClickListener(this);

        Cursor unreadCursor = null;

        DatabaseHelper db = new DatabaseHelper(hostActivity,
                "ObsaNiaWallet.db", null, MenuHome.versionCode);
        SQLiteDatabase db2=db.getWritableDatabase();

        try {
            // A count(*) without grouping returns exactly one row, so the loop runs once and sets
            // the counter.
            unreadCursor = db2.rawQuery("select count(*) cnt from messages where status in('2','3')", null);
            while (unreadCursor.moveToNext()) {
                unreadMessageCount = Integer.parseInt(unreadCursor.getString(unreadCursor.getColumnIndex("cnt")));
            }
        } catch (Exception er) {
            // the counter keeps its previous value
        } finally {
            if (unreadCursor != null) {
                unreadCursor.close();
            }
        }

        db2.close();
        db = new DatabaseHelper(hostActivity, "ObsaNiaWallet.db", null, MenuHome.versionCode);
        db2=db.getWritableDatabase();

        try {
            unreadCursor = db2.rawQuery("select count(*) cnt from messages where status in('5')", null);
            while (unreadCursor.moveToNext()) {
                alertMessageCount = Integer.parseInt(unreadCursor.getString(unreadCursor.getColumnIndex("cnt")));
            }
        } catch (Exception er) {
            // the counter keeps its previous value
        } finally {
            if (unreadCursor != null) {
                unreadCursor.close();
            }
        }

        db2.close();

        // If either permission is missing, both are requested together under code 123, the same
        // value as CONTACTS, so that answer also reaches onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS}, 123);

        }
        return rootView;
    }

    /**
     * On API 23 and above without READ_CONTACTS, requests it and returns;
     * onRequestPermissionsResult calls this method again once it is granted. Otherwise it opens a
     * writable database and a cursor over all device contacts sorted by _ID ascending, stores both
     * in fields and starts ContactsSyncTask with this fragment. This method does not close either
     * one; they stay in the fields for the task.
     */
    private void loadContacts() {
if (Build.VERSION.SDK_INT >= 23) {
    if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.READ_CONTACTS},
                CONTACTS);
        return;
    }
}
contactsDatabase=new DatabaseHelper(hostActivity
        ,"ObsaNiaWallet.db",null,MenuHome.versionCode).getWritableDatabase();
contactsQueryCursor = null;
        contactsCursor = hostActivity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,null, null,
        ContactsContract.Contacts._ID + " ASC");
        ContactsSyncTask contactsTask = new ContactsSyncTask(this);
        contactsTask.execute();
    }



    /**
     * parseActivityResult returns null for results that are not a ZXing scan, and those go to the
     * superclass. A scan with null contents, as when the scan is cancelled, is ignored. Scanned
     * text goes to processPaymentUrl, and any exception there shows an error dialog with the raw
     * contents.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WalletHelper helper = new WalletHelper();
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if(scanResult.getContents()!=null) {
                try{
                    helper.processPaymentUrl(getActivity(),scanResult.getContents(),getContext());
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    helper.showError(scanResult.getContents(), "Ошибка кода:", getActivity());
                }
            }
        }
        else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only the CONTACTS code is handled, and only grantResults[0] is checked; for the combined
     * request in onCreateView that first entry is the CALL_PHONE result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == CONTACTS){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                loadContacts();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Maps grid positions 0 to 11 to screens. Positions 0 and 9 both open WalletCredit and differ
     * only in the title and url saved to prefs just before.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if(position==0) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("title", "WALLET BONUS");
            // The sign parameter is the lowercase MD5 hex of the phone number joined with a fixed
            // suffix.
            editor.putString("url", "https://rewards.example/index.php?action=list&account=" + prefs.getString("phone", "") + "&sign=" + socialHelper.md5Hex(prefs.getString("phone", "") + "<BONUS_SIGN_SALT>").toLowerCase());
            // commit writes synchronously, so the values are stored before the activity below is
            // started.
            editor.commit();
            intent = new Intent(hostActivity, WalletCredit.class);
        }
        else if (position==1){
            intent = new Intent(getActivity(), WalletQRList.class);
        }
        else if (position==2){
            intent = new Intent(getActivity(), WalletShablon.class);
        }
        else if (position==3){
            intent = new Intent(getActivity(), MoneyTransfer.class);
        }

        else if (position==4){
            intent = new Intent(getActivity(), WalletQR.class);
        }
        else if (position==5){
            intent = new Intent(getActivity(), MyBills.class);
        }
        else if (position==6){
            intent = new Intent(getActivity(), News.class);
        }
        else if (position==7){
            intent = new Intent(getActivity(), WalletDepositList.class);
        }
        else if (position==8){
            intent = new Intent(getActivity(), WalletTopUp.class);
        }
        else if (position==9){
            SharedPreferences.Editor editor=this.prefs.edit();
            editor.putString("title","Мои кредиты");
            editor.putString("url","https://loans.example/index.php?action=list&account="+this.prefs.getString("phone","")+"&sign="+socialHelper.md5Hex(this.prefs.getString("phone","")+"<CREDITS_SIGN_SALT>").toLowerCase());
            editor.commit();
            intent = new Intent(hostActivity, WalletCredit.class);
        }
        else if (position==10){
            intent = new Intent(hostActivity, WalletServices.class);
        }
        else if (position==11){
            // Position 11: if NFC is switched off, shows a toast, opens the wireless settings
            // screen and returns without starting NFCPay.
            NfcManager manager = (NfcManager) hostActivity.getApplicationContext()
                    .getSystemService(Context.NFC_SERVICE);
            NfcAdapter adapter = manager.getDefaultAdapter();
            if (!adapter.isEnabled()){
                Toast.makeText(hostActivity,"Для использования NFC, включите адаптер в настройках.",Toast.LENGTH_LONG).show();
                Intent nfcIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(nfcIntent);
                return;
            }
            intent = new Intent(hostActivity, NFCPay.class);
        }
        else {
            // Any position not mapped above launches nothing, and the toast shows the raw position
            // number.
            Toast.makeText(getActivity(), String.valueOf(position), Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(intent);
    }
}
