/*
 * Runs one payment screen for a single operator whose articul is handed over through the "mses"
 * shared preferences. onCreate reads that hand-off, loads the user's cards and the operator's
 * field templates, min/max sums and commission tiers from the local SQLite database, and then
 * builds one input row per template with buildFields. The contact picker, saved-template picker
 * and add-card flows come back through onActivityResult, which refills the first field or reloads
 * the card list. validateAndPay checks the built fields, copies the chosen card and amount into
 * static fields and starts the payment request on a background thread. Many values are kept in
 * static fields, so the latest instance overwrites them.
 */
package obsania.wallet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Index-aligned lists connect the screen's parts. cardNames, cardPans and cardCodes share one
 * index per card, and selectedCardIndex picks into them. fieldInputs, fieldTypes,
 * fieldSpinnerFlags and fieldSpinners get one entry per non-button template group from
 * buildFields. validateAndPay reads those lists by template position.
 */
public class WalletPayment2 extends AppCompatActivity {

TextView addCardButton;


    /**
     * These payment values are static, so there is one copy for all instances of the activity;
     * validateAndPay fills amount, cardPan, cardCode, payerInput and paymentDescription just
     * before it starts the request thread.
     */
    static String cardCode = "";
    static String orderId = "";
    static String orderRef = "";
    static String operatorName = "";
    static String amount = "";
    static String paymentType = "";
    static String paymentDescription = "";
    static String dateTime = "";
    static String payerInput = "";

    /**
     * cardPan and cardCode are copied from cardPans and cardCodes at selectedCardIndex when a
     * payment starts. The appended external-card entry has an empty code.
     */
    static String cardPan = "";
    static SharedPreferences prefs;
    /**
     * requestBalance writes the outgoing balance request text here before it starts
     * PaymentStatusTask2. The task is given only this activity, so it has to find its input in
     * this static field.
     */
    static String requestData = "";
    /**
     * requestBalance treats a null value here, 500 ms after starting the task, as a connection
     * failure.
     */
    static TcpClient response;
    /**
     * validateAndPay creates this shared dialog, and requestBalance dismisses it. Because it is
     * static, a dialog started from one instance can be dismissed through another.
     */
    static ProgressDialog progressDialog;
    /**
     * Set in onCreate from the package versionCode and passed as the version to every
     * DatabaseHelper here, so all opens of ObsaNiaWallet.db use the same version number.
     */
    static public int appVersion;
    static String lastMessage = "";
    static String editRowSpec = "";
    static  CreditBottomSheet dataHolder;
    static  Context appContext;
    static  Activity appActivity;
    /**
     * Coordinates kept static so they outlive a single instance. Nothing in this class assigns
     * them; location updates go to LocationUpdateListener.
     */
    public static double latitude,longitude;
    /**
     * loadCards fills these three lists in step, one entry per card row plus a final external-card
     * entry, so an index into one is valid in the others.
     */
    List cardNames = new ArrayList();
    List cardPans = new ArrayList();
    List cardCodes = new ArrayList();
    /**
     * fieldTemplates holds the raw P10–P28 template strings, 19 per matching operator row.
     * fieldTypes marks "1" for a field with a prefix spinner, and fieldSpinnerFlags marks "1" for
     * a field that is itself a spinner.
     */
    List fieldTemplates = new ArrayList();
    List fieldTypes = new ArrayList();
    List fieldSpinnerFlags = new ArrayList();
    List fieldButtonFlags = new ArrayList();
    /**
     * fieldInputs holds an EditText per text field and null for a spinner field. prefixSpinners
     * holds only the prefix spinners, in the order they were built. validateAndPay finds a field's
     * prefix spinner by counting earlier fields of type "1".
     */
    private List fieldInputs = new ArrayList();
    private List prefixSpinners = new ArrayList();
    private List fieldSpinners = new ArrayList();
    private List balanceButtons = new ArrayList();
    private List fieldLabels = new ArrayList();
    String operatorTitle = "";
    String note="";
    String sum="";
    String comment="";
    String articul="";
    String minSum="";
    String maxSum="";
    String fav="";
    /**
     * Three commission tiers read by loadSettings. A type of "0" means a percentage, and any other
     * type means a fixed TJS amount. Each limit is the upper bound of its tier.
     */
    String commission1="";
    String commission2="";
    String commission3="";
    String commissionType1="";
    String commissionType2="";
    String commissionType3="";
    String limit1="";
    String limit2="";
    String limit3="";
    /**
     * Set to true by validateAndPay when it reads a spinner-type field into the joined field
     * values.
     */
    boolean hasSpinnerField=false;
    /**
     * Creation time of the activity in whole seconds since the epoch, also kept as text.
     */
    Long startTime;
    String startTimeText;
    JSONObject jsonParams = new JSONObject();
    Activity activity = this;

    /**
     * orderStamp is the yyMMddHHmmss time from onCreate. status is set to "ok" by requestBalance.
     */
    static String orderStamp="";
    static String status="";
    static String articulCopy="";
    static ViewGroup rootLayout;
    /**
     * Index into cardNames, cardPans and cardCodes used when paying. It starts at the first card
     * and jumps to the appended external-card entry when the "noattach" preference was "true".
     */
    int selectedCardIndex=0;

    static WalletHelper dialogHelper = new WalletHelper();
    private ViewGroup paymentContainer;
    public LocationManager locationManager;
    public boolean gpsEnabled=false;
    public boolean networkEnabled=false;
    GridView radioGrid;
    public LocationListener locationListener;

    TextView  komisLabel,komisValue,maxSumLabel,maxSumValue,minSumLabel,minSumValue;
    TextView kursText;
    String infoText = "";
    String unusedText = "";
    /**
     * The start time is taken at construction, before onCreate runs, so it marks when the instance
     * was created rather than when it was shown.
     */
    public WalletPayment2()
    {
        startTime=System.currentTimeMillis()/1000;
        startTimeText =startTime.toString();
    }

    /**
     * Handles three pickers: 1 is the contacts picker started from onRequestPermissionsResult, 2
     * returns a number in the "note" extra, and 3 reloads the cards. Results 1 and 2 fall through
     * to the end, which writes the digits into field 0. Result 3 and every cancelled result return
     * early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        String phoneNumber;
        if(requestCode == 1) {
            if(resultCode != RESULT_OK)
            {
                return;
            }
            Uri contactData = data.getData();
            String[] projection = new String[] {Phone.NUMBER, Phone.DISPLAY_NAME };
            Cursor cursor = getContentResolver().query(contactData, projection, null, null, null);
            // Only the first row of the picked contact is read. The number and display name come
            // from that row.
            cursor.moveToFirst();

            int  column = cursor.getColumnIndex(Phone.NUMBER);
            phoneNumber = cursor.getString(column);

            // keep only the digits of the picked number
            String clearnumber="";
            try{

                for (int i = 0; i < phoneNumber.length(); i++) {
                    char c = phoneNumber.charAt(i);
                    // Characters between '/' and ':' are exactly '0' to '9', so a number like "+7
                    // (900) 12-34" becomes "790012 34" without the space, that is "7900121234".
                    if(c>'/' && c<':') {
                        clearnumber=clearnumber+phoneNumber.charAt(i);
                    }
                }
                phoneNumber = clearnumber;
            }
            catch (Exception e)
            {
            }
            int  column2 = cursor.getColumnIndex(Phone.DISPLAY_NAME);
            String phoneName = cursor.getString(column2);
            clearnumber="";
            try{

                for (int i = 0; i < phoneNumber.length(); i++) {
                    char c = phoneNumber.charAt(i);
                    if(c>'/' && c<':') {
                        clearnumber=clearnumber+phoneNumber.charAt(i);
                    }
                }
                phoneNumber = clearnumber;
            }
            catch (Exception e)
            {
            }
            // The contact's name replaces the text of the first field's label, not its hint. The
            // digits go into the input itself below.
            TextView t = (TextView) fieldLabels.get(0);
            t.setText(phoneName);
        }
        else if(requestCode == 2) {
            // A cancelled pick leaves field 0 unchanged.
            if(resultCode != RESULT_OK)
            {
                return;
            }
            // The saved-template result carries its value in the "note" extra, which is reduced to
            // digits in the same way as a contact number.
            phoneNumber = data.getStringExtra("note");
            String clearnumber="";
            try{

                for (int i = 0; i < phoneNumber.length(); i++) {
                    char c = phoneNumber.charAt(i);
                    if(c>'/' && c<':') {
                        clearnumber=clearnumber+phoneNumber.charAt(i);
                    }
                }
                phoneNumber = clearnumber;
            }
            catch (Exception e)
            {
            }
        }
        else {
            // After the add-card flow succeeds, the card lists are rebuilt from the database, and
            // the grid gets a new adapter so it shows the fresh cardNames.
            if(requestCode == 3 && resultCode == RESULT_OK)
            {
                String phone = prefs.getString("phone","");
                loadCards(phone);
                PaymentOptionAdapter customAdapter = new PaymentOptionAdapter(this, this,R.layout.layout_linear_with_rb,R.id.cardText,cardNames);
                radioGrid.setAdapter(customAdapter);
            }
            return;

        }


        // These removals run on the already digit-only text. They keep the value that is written
        // into the first input free of '+', '#' and '*'.
        phoneNumber=phoneNumber.replace("+", "");
        phoneNumber= phoneNumber.replace("#", "");
        phoneNumber= phoneNumber.replace("*", "");

        EditText editText = (EditText) fieldInputs.get(0);
        editText.setText(phoneNumber);


    }


    /**
     * Order matters here: the prefs hand-off must be read before it is cleared, the cards must be
     * loaded before the card adapter is built, and the operator row and settings must be loaded
     * before the commission, min/max text and fields are built. If a step is moved, it will see
     * empty lists or strings.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_payment2);




        try {
            // The versionCode becomes the database version for every DatabaseHelper in this class.
            // If the lookup fails, appVersion keeps its previous static value.
            PackageManager manager = getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            appVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Asks for the phone-call permission if it is missing. The result code 123 is not handled
        // in onRequestPermissionsResult here.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    123);
        }






        // The location listener gets updates every 1000 ms or 10 m from each enabled provider.
        // onDestroy removes it.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationListener = new LocationUpdateListener(this);
        try{gpsEnabled=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);}
        catch(Exception ex){gpsEnabled=false;}

        try{networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); }
        catch(Exception ex){networkEnabled=false; }


        // Nothing is requested when neither provider is enabled. isProviderEnabled failures count
        // as disabled.
        if(gpsEnabled || networkEnabled)
        {
            int hasTCL_LocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            int hasWDSTO_LocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

            // On API levels above 22 both location permissions must already be granted before
            // updates are requested; otherwise they are requested with code 101 and no updates
            // start now. On older levels the permissions are granted at install time, so updates
            // start directly.
            if (Build.VERSION.SDK_INT > 22) {
                if ((hasWDSTO_LocationPermission == PackageManager.PERMISSION_GRANTED) && (hasTCL_LocationPermission == PackageManager.PERMISSION_GRANTED)) {
                    if (gpsEnabled) {

                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
                    }
                    if (networkEnabled) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);

                    }
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
            } else {
                if (gpsEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
                }
                if (networkEnabled) {

                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);

                }
            }
        }


        // Static references to this activity, so the latest instance is what static code reaches.
        appContext=this;
        appActivity=this;
        // Reads the one-shot hand-off from the previous screen: art selects the operator, summ
        // pre-fills the amount, not pre-fills field 0, comment pre-fills a comment field, and text
        // goes to infoText. The block below clears these keys, so reopening the screen without a
        // new hand-off starts empty.
        prefs = getApplicationContext().getSharedPreferences("mses", MODE_PRIVATE);
        articul= prefs.getString("art","");//art
        prefs.getString("currancy","");
        String text = prefs.getString("text","");
        infoText=text;
        sum = prefs.getString("summ","");//summ
        note = prefs.getString("not","");//note
        comment = prefs.getString("comment","");//comment
        ImageView bek = (ImageView) findViewById(R.id.back_button);
        ImageView fav2 = (ImageView) findViewById(R.id.fav);

        komisLabel = (TextView) findViewById(R.id.komis);
        komisValue = (TextView) findViewById(R.id.komisvalue);
        maxSumLabel = (TextView) findViewById(R.id.maxsum);
        maxSumValue = (TextView) findViewById(R.id.maxsumvalue);
        minSumLabel = (TextView) findViewById(R.id.minsum);
        minSumValue = (TextView) findViewById(R.id.minsumvalue);
        kursText = (TextView) findViewById(R.id.kurs);
        kursText.setVisibility(View.INVISIBLE);
        addCardButton = (TextView) findViewById(R.id.addCard);

        addCardButton.setOnClickListener(new  WalletPayment2CardTypeClickListener(this));

        dataHolder = new CreditBottomSheet();

        String phone = prefs.getString("phone","");
        loadCards(phone);







            {

                // Each key read above is blanked, so the next opening of this screen cannot reuse
                // a stale operator, amount or comment. commit writes synchronously, so the values
                // are gone before the rest of onCreate runs.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("not", "");
                editor.putString("art", "");
                editor.putString("summ", "");
                editor.putString("comment", "");
                editor.putString("currancy", "");
                editor.putString("text", "");

                editor.commit();

            }




        Calendar c = Calendar.getInstance();
        // The yyMMddHHmmss stamp is 12 digits from the two-digit year through the seconds. It
        // becomes the tail of orderRef. The dd.MM.yyyy HH:mm:ss text goes to dateTime.
        SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
        orderStamp = df.format(c.getTime());
        SimpleDateFormat dt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        dateTime = dt.format(c.getTime());

            Cursor c2=null;


                // Opens the wallet database with appVersion, the same way loadCards and
                // loadSettings do.
                DatabaseHelper helper = new DatabaseHelper(WalletPayment2.this,"ObsaNiaWallet.db", null,appVersion);
                SQLiteDatabase db = helper.getWritableDatabase();


                try {
                    // Operator rows whose articul equals the handed-over value are read. Each row
                    // appends its 19 templates P10–P28 in column order, so the template index is
                    // the position in that order. If more than one row matches, the title and
                    // min/max come from the last row.
                    c2 = db.rawQuery("select * from operators where articul=? ", new String[]{articul});
                    fieldTemplates.clear();
                    // Any exception while reading a row is swallowed, so fieldTemplates may stay
                    // empty or partly filled. The field-building block later catches the resulting
                    // index error.
                    while (c2.moveToNext()) {
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P10")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P11")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P12")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P13")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P14")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P15")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P16")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P17")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P18")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P19")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P20")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P21")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P22")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P23")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P24")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P25")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P26")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P27")).trim());
                        fieldTemplates.add(c2.getString(c2.getColumnIndex("P28")).trim());


                        operatorTitle = c2.getString(c2.getColumnIndex("name")).trim();
                        minSum = c2.getString(c2.getColumnIndex("P29")).trim();
                        maxSum = c2.getString(c2.getColumnIndex("P30")).trim();




                    }


                } catch (Exception e) {
                } finally {
                    if (c2 != null) c2.close();
                }
                // An empty limit or "0" means no limit, so both the label and the value views are
                // hidden. Otherwise the amount plus " TJS" goes into the label view.
                if(maxSum.length()==0 || maxSum.trim().equals("0"))
                {
                    maxSumValue.setVisibility(View.GONE);
                    maxSumLabel.setVisibility(View.GONE);
                }
                else
                {
                    maxSumLabel.setText(maxSum+" TJS");
                }
                if(minSum.length()==0  || minSum.trim().equals("0") )
                {
                    minSumValue.setVisibility(View.GONE);
                    minSumLabel.setVisibility(View.GONE);
                }
                else
                {
                    minSumLabel.setText(minSum+" TJS");
                }


                // orderRef and orderId are the stored phone followed by the 12-digit stamp. The
                // settings must be loaded here, before the commission text below reads the tier
                // fields.
                String phone2 = prefs.getString("phone","");

                loadSettings(articul);


                orderRef=phone2+orderStamp;
                orderId = orderRef;
                operatorName=operatorTitle;
                articulCopy=articul;
                paymentType="p";


                // Builds one line per complete tier. For example commission1 "1", type "0" and
                // limit "500" give " до 500 TJS 1%", and type "1" would give " до 500 TJS 1 TJS".
                // A tier with any empty part is skipped, and later tiers start with a newline.
                String headCommission = "";
                if(commission1.length()>0 && commissionType1.length()>0 && limit1.length()>0){
                    if(commissionType1.equals("0"))
                    {
                        headCommission=headCommission+" до "+limit1+" TJS "+commission1+"%";
                    }
                    else{
                        headCommission=headCommission+" до "+limit1+" TJS "+commission1+" TJS";
                    }
                }
                if(commission2.length()>0  && commissionType2.length()>0 && limit2.length()>0){
                    if(commissionType2.equals("0"))
                    {
                        headCommission=headCommission+"\n до "+limit2+" TJS "+commission2+"%";
                    }
                    else{
                        headCommission=headCommission+"\n до "+limit2+" TJS "+commission2+" TJS";
                    }
                }
                if(commission3.length()>0 && commissionType3.length()>0 && limit3.length()>0){
                    if(commissionType3.equals("0"))
                    {
                        headCommission=headCommission+"\n до "+limit3+" TJS "+commission3+"%";
                    }
                    else{
                        headCommission=headCommission+"\n до "+limit3+" TJS "+commission3+" TJS";
                    }
                }

                // With no complete tier the text stays empty, which is under 2 characters, so both
                // commission views are hidden.
                if(headCommission.length()<2)
                {
                    komisLabel.setVisibility(View.GONE);
                    komisValue.setVisibility(View.GONE);

                }
                else {
                    komisLabel.setText(headCommission);

                }

                TextView tv = (TextView) findViewById(R.id.articul);
                ImageView im = (ImageView) findViewById(R.id.img);
                // The operator icon is fetched by articul from the web_host resource on port 7777,
                // and is cached on disk with DiskCacheStrategy.ALL.
                Glide
                        .with(this)
                        .load("http://"+getString(R.string.web_host)+":7777/icons/lg/"+articul+".png")
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(im);



                tv.setText(operatorTitle);



        bek.setOnClickListener(new PaymentCloseListener(this));

        // This spinner adapter is built but not attached here; the card grid below uses
        // WalletPayment2CardAdapter over the same cardNames.
        ArrayAdapter<Object> myAdap = (ArrayAdapter<Object>) new ArrayAdapter(this, android.R.layout.simple_spinner_item, cardNames);
        myAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        radioGrid = (ExpandableHeightGridView) findViewById(R.id.radioGridview);

        // The grid shows cardNames, whose positions match cardPans and cardCodes, so a selection
        // maps straight onto selectedCardIndex.
        WalletPayment2CardAdapter customAdapter = new WalletPayment2CardAdapter(this, this,R.layout.layout_linear_with_rb,R.id.cardText,cardNames);
        radioGrid.setAdapter(customAdapter);

        // For articul "200" the card choice and payment-method section are hidden, and the pay
        // button later reads "Выписать счет".
        if(articul.equals("200")) {

            TextView tx = (TextView) findViewById(R.id.shet_s_string);
            tx.setVisibility(View.GONE);
            radioGrid.setVisibility(View.GONE);
            View viewes = findViewById(R.id.pay_method);
            viewes.setVisibility(View.GONE);
        }
                radioGrid.setOnItemSelectedListener(new PaymentSpinnerSelectListener(this));


        paymentContainer = (ViewGroup) findViewById(R.id.payment);

        try {
            // Fields are built only if the first template is longer than 4 characters. Shorter
            // templates are treated as empty slots and skipped one by one in the loop.
            if(fieldTemplates.get(0).toString().length()>4){

            for (int i = 0; i < fieldTemplates.size(); i++) {
                if(fieldTemplates.get(i).toString().length()>4) {

                    // The template index is passed as text. buildFields uses "0" to give the first
                    // field the contact and template picker row, and balance buttons use it to
                    // find their field.
                    buildFields(fieldTemplates.get(i).toString(), String.valueOf(i));
                    // Templates containing "&[a(" after position 6 are amount fields. They get the
                    // handed-over sum and are locked when that sum is present and not "0", so a
                    // preset amount cannot be edited.
                    if(fieldTemplates.get(i).toString().trim().indexOf("&[a(")>6)
                    {
                        ((EditText) fieldInputs.get(i)).setText(sum);
                        {
                            if(sum.length()>0  && !sum.equals("0"))
                            ((EditText) fieldInputs.get(i)).setEnabled(false);

                        }
                    }
                    // A template containing "оментарий&[e(" gets the handed-over comment with
                    // double quotes removed, and is locked when a comment was given. Any other
                    // field at index 0 gets the handed-over note.
                    if(fieldTemplates.get(i).toString().trim().indexOf("оментарий&[e(")>0 ) {


                        ((EditText) fieldInputs.get(i)).setText(comment.replace("\"",""));
                        if(comment.length()>0)
                        ((EditText) fieldInputs.get(i)).setEnabled(false);

                    }
                    else  if (i==0) {

                        ((EditText) fieldInputs.get(0)).setText(note);
                    }
                }
            }
            }
        } catch (Exception e) {


            e.printStackTrace();
        }




        Button pay = (Button) findViewById(R.id.pay);
        // Both the normal payment and the articul "200" case go through PaymentClickListener4.
        if(articul.equals("200"))
            pay.setText("Выписать счет");
        pay.setOnClickListener(new PaymentClickListener4(this));

    }


    /**
     * Validates the built fields in template order and stops at the first problem. Required
     * numeric fields ("&[n(") must be non-empty, and the amount field must parse above 0. Every
     * other built field is joined into one string with "$|$". Once the checks pass, it shows a
     * non-cancellable progress dialog and starts PaymentRequestTask with the amount and the joined
     * string. Any exception, such as an unparsable or empty amount, ends in the "Ошибка
     * интерфейса" toast with no request sent.
     */
    static  void validateAndPay(final WalletPayment2 walletPayment2) {
        final String[] errorMessage = {""};
        try {


        String  amountStr = "0";
        String  amountStr1 = "";
        int fieldCount = 0;

        // Without a usable first template there are no fields to read, so the method only shows
        // the interface-error toast.
        if (walletPayment2.fieldTemplates.get(0).toString().length()>4) {
            for (int i = 0; i < walletPayment2.fieldTemplates.size(); i++) {

                {



                    // Required fields are those whose template has "&[n(" after position 1. An
                    // empty one stops the loop with "Заполните все поля.".
                    if (walletPayment2.fieldTemplates.get(i).toString().trim().trim().indexOf("&[n(")>1)
                    {
                        if (((EditText) walletPayment2.fieldInputs.get(i)).getText().toString().trim().length()==0) {
                            errorMessage[0] = "Заполните все поля.";
                            break;
                        }

                    }

                    if(walletPayment2.fieldTemplates.get(i).toString().length()>4 )
                    {

                        // Double.parseDouble throws on an empty amount. That skips the "<= 0"
                        // message and lands in the outer catch instead.
                        if (walletPayment2.fieldTemplates.get(i).toString().trim().indexOf("&[a(")>6 ) {
                            if(Double.parseDouble(((EditText) walletPayment2.fieldInputs.get(i)).getText().toString().trim())<=0) {
                                errorMessage[0] ="Укажите сумму правильно.";
                                break;
                            }

                        }
                    }





                    // The amount field supplies amountStr and is left out of the joined string. If
                    // no template is an amount field, amountStr stays "0".
                    if(walletPayment2.fieldTemplates.get(i).toString().trim().indexOf("&[a(")>6)
                    {
                        amountStr = ((EditText) walletPayment2.fieldInputs.get(i)).getText().toString().trim();
                    }
                    else  if(walletPayment2.fieldTemplates.get(i).toString().length()>4 )
                    {
                        {
                            // field values are joined with "$|$"
                            if(fieldCount>0)
                                amountStr1=amountStr1+"$|$";
                            // For a field with prefixes, the selected prefix goes in front of the
                            // typed value. prefixIndex counts earlier type "1" fields because
                            // prefixSpinners holds only those spinners. For example, with fields
                            // [n with prefixes, a, n], the values "90"+"1234567" and then "55"
                            // join to "901234567$|$55".
                            if(walletPayment2.fieldTypes.get(i).toString().equals("1")) {
                                int prefixIndex = 0;
                                for (int j = 0; j < i; j++) {
                                    if (walletPayment2.fieldTypes.get(j).toString().equals("1")) {
                                        prefixIndex++;
                                    }
                                }
                                Spinner mySpinner = (Spinner) walletPayment2.prefixSpinners.get(prefixIndex);
                                amountStr1 += mySpinner.getSelectedItem().toString();

                            }

                            // A spinner field contributes its selected item instead of text, since
                            // its fieldInputs slot is null.
                            if(walletPayment2.fieldSpinnerFlags.get(i).toString().equals("1")) {
                                walletPayment2.hasSpinnerField = true;
                                amountStr1 += ((Spinner) walletPayment2.fieldSpinners.get(i)).getSelectedItem().toString();
                            }
                            else {
                                amountStr1 += ((EditText) walletPayment2.fieldInputs.get(i)).getText().toString().trim();

                            }
                            fieldCount++;

                        }
                    }
                }



            }
        }
        else
        {
            Toast.makeText(walletPayment2.getApplicationContext(), "Ошибка интерфейса", Toast.LENGTH_SHORT).show();
            return;
        }

        if(errorMessage[0].isEmpty())
        {
            // Commas become dots before parsing, so "1,5" compares as 1.5. With minSum "1" and
            // amount "0.5", the error is "Минимальная сумма 1 TJS". The max check runs only if the
            // min check passes.
            if(walletPayment2.minSum.length()>0 && !walletPayment2.minSum.equals("0") && Double.parseDouble(amountStr.replace(",", "."))< Double.parseDouble(walletPayment2.minSum.replace(",", ".")))
            {
                errorMessage[0] ="Минимальная сумма "+walletPayment2.minSum+" TJS";
            }
            else if(walletPayment2.maxSum.length()>0 && !walletPayment2.maxSum.equals("0") && Double.parseDouble(amountStr.replace(",", "."))>Double.parseDouble(walletPayment2.maxSum.replace(",",".")))
            {
                errorMessage[0] ="Максимальная сумма "+walletPayment2.maxSum+" TJS";
            }
        }


        if(!errorMessage[0].isEmpty())
        {
            dialogHelper.showMessage(errorMessage[0],"",walletPayment2);


            return;
        }
            // From here the request is committed: the dialog cannot be cancelled by the user, and
            // the static payment fields are overwritten for this order.
            progressDialog = new ProgressDialog(walletPayment2.activity); //create object
            progressDialog.setMessage("Загрузка..."); //give message to it.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // define style spinner
            progressDialog.show(); // to start
            progressDialog.setCancelable(false);
            amount = amountStr;
            // The card is taken from the index-aligned lists at selectedCardIndex. The
            // external-card entry gives pan "VISA, Master Card, MIR" and an empty code.
            cardPan=walletPayment2.cardPans.get(walletPayment2.selectedCardIndex).toString();
            cardCode = walletPayment2.cardCodes.get(walletPayment2.selectedCardIndex).toString();
            // payerInput is always the first field's text. A spinner in slot 0 has a null entry,
            // which throws and ends in the interface-error toast.
            payerInput = ((EditText)walletPayment2.fieldInputs.get(0)).getText().toString().trim();
            paymentDescription="Мобильный кошелек (Android)";


            // The request runs off the calling thread with the amount and the joined field string.
            Thread thread = new Thread(new PaymentRequestTask(walletPayment2,amountStr,amountStr1));
            thread.start();


            // CancelDialogRunnable is posted 15000 ms later on a Handler bound to the calling
            // thread's looper, whether or not the request has finished by then.
            final Runnable r = new CancelDialogRunnable(walletPayment2);
            Handler handler = new Handler();
            handler.postDelayed(r, 15000);

        }catch (Exception e){Toast.makeText(walletPayment2.getApplicationContext(), "Ошибка интерфейса", Toast.LENGTH_SHORT).show(); }
    }

    /**
     * Rebuilds the three card lists for the given phone from the crd table. Rows with mycard '2'
     * or bank 'DCB' are excluded, and the rest are ordered by mn descending. Each card is shown as
     * "pand (saldok)". A fixed external-card entry is always appended last when the query
     * succeeds.
     */
    @SuppressLint("Range")
    private void loadCards(String phone) {



        cardNames.clear();
        cardPans.clear();
        cardCodes.clear();
        Cursor c2 = null;
        DatabaseHelper helper = new DatabaseHelper(this,"ObsaNiaWallet.db", null,appVersion);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // If the query throws, the lists stay empty and the external-card entry is not added,
            // because the exception skips the lines that append it.
            c2 = db.rawQuery("select * from crd where phone =? and mycard<>'2' and bank<>'DCB' order by mn desc", new String[]{phone});

            int i=0;
            while (c2.moveToNext()) {
                cardNames.add(c2.getString(c2.getColumnIndex("pand"))+" ("+c2.getString(c2.getColumnIndex("saldok"))+")");
                cardPans.add(c2.getString(c2.getColumnIndex("pan")));
                cardCodes.add(c2.getString(c2.getColumnIndex("code")));
                i++;
            }
            // After the loop, i equals the number of database cards, which is also the index of
            // this appended entry.
            cardNames.add("VISA, Master Card, MIR РФ");
            cardPans.add("VISA, Master Card, MIR");
            cardCodes.add("");
            String noattach = prefs.getString("noattach","");
            // The "noattach" flag is consumed once: it is cleared with commit and the
            // external-card entry becomes the selection. Later reloads keep the current selection.
            if(noattach.equals("true")){
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("noattach","");
                editor.commit();
                selectedCardIndex=i;
            }

        } catch (Exception e) {
        } finally {
            if (c2 != null) c2.close();
        }



    }

    // template format: label&[type(prefixes;maxLength)]-[...]
    private void buildFields(String labelTemplate, String i){

        // Splits the template into the label before the first "&" and one or more bracket groups
        // after it, separated by "-". For example "Phone&[n(90,91;9)]" gives the label "Phone",
        // type "n", prefixes "90,91" and max length "9". A template without "&" makes substring
        // throw, which onCreate's catch stops, so no further fields are built.
        String label = labelTemplate.substring(0,labelTemplate.indexOf("&"));
        String fieldTypeTemplate = labelTemplate.substring(labelTemplate.indexOf("&")+1);

        // One button flag is recorded per template, not per group. indexOf > 0 means "btn" must
        // come after the first character of the type part.
        if(fieldTypeTemplate.indexOf("btn")>0)
            fieldButtonFlags.add("1");
        else
            fieldButtonFlags.add("0");
        // Each group is handled on its own. A group containing "btn" adds a balance button wired
        // to this field's index instead of an input.
        String[] bracketGroups = fieldTypeTemplate.split("-");
        // Declared outside the loop, so once one group needs prefixes, every later group of this
        // template also gets the prefix layout.
        boolean addPrefixes = false;
        for (int j = 0; j < bracketGroups.length; j++) {

            String fieldTypeTemplate2 = bracketGroups[j];
            fieldTypeTemplate2=fieldTypeTemplate2.replace("[","");
            fieldTypeTemplate2=fieldTypeTemplate2.replace("]","");

            // The first character after the brackets are removed is the field type: "s" spinner,
            // "n" digits only, "a" amount, and any other letter a plain text field.
            String type = fieldTypeTemplate2.substring(0,1);

            if(fieldTypeTemplate2.indexOf("btn")>0)
            {

                LayoutInflater li = LayoutInflater.from(this);
                View view = li.inflate(R.layout.balance_button_row, paymentContainer, false);

                Button button = (Button) view.findViewById(R.id.balance);
                button.setOnClickListener(new LoadingClickListener(this,i));
                paymentContainer.addView(view);
                balanceButtons.add(button);
            }
            else {
                // A spinner group lists comma-separated choices, for example "s(A,B)" gives "A"
                // and "B". It adds no label to fieldLabels and a null to fieldInputs, and then
                // returns, so any later groups of this template are not built.
                if (type.equals("s")) {

                    LayoutInflater li = LayoutInflater.from(this);
                    View view = li.inflate(R.layout.spinner_row, paymentContainer, false);

                    TextView t = (TextView) view.findViewById(R.id.txt);
                    t.setText(label);
                    Spinner mySpinner = (Spinner) view.findViewById(R.id.spin);
                    String spinnerValues = fieldTypeTemplate2.substring(1);
                    spinnerValues = spinnerValues.replace("(","");
                    spinnerValues = spinnerValues.replace(")","");
                    String[] spinnerValuesArray = spinnerValues.split(",");
                    ArrayAdapter<Object> myAdap = (ArrayAdapter<Object>) new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerValuesArray);
                    myAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mySpinner.setAdapter(myAdap);
                    mySpinner.setPrompt("Выбор " + label);
                    mySpinner.setSelection(0);
                    mySpinner.setOnItemSelectedListener(new EmptySelectionListener(this));
                    fieldSpinnerFlags.add("1");
                    fieldSpinners.add(mySpinner);
                    fieldTypes.add("0");
                    paymentContainer.addView(view);
                    fieldInputs.add(null);
                    return;
                }
                else {




                    // A text group must contain "prefixes;maxLength". Without ";" the regexp[1]
                    // access throws and building stops. A value of "*" in either part means none.
                    String parameters = fieldTypeTemplate2.substring(1);
                    parameters = parameters.replace("(", "");
                    parameters = parameters.replace(")", "");
                    String[] regexp = parameters.split(";");
                    String prefixes = regexp[0];
                    String maxSize = regexp[1];

                    View view;
                    // Prefixes apply only to non-amount, non-spinner types with an explicit list.
                    // The prefix spinner row has no contact or template picker.
                    if (!prefixes.equals("*") && !type.equals("a") && !type.equals("s"))
                        addPrefixes = true;


                    LayoutInflater li;
                    if (addPrefixes) {
                        li = LayoutInflater.from(this);
                        view = li.inflate(R.layout.phone_row_pref_nomore, paymentContainer, false);
                    } else if (i.equals("0")) {
                        li = LayoutInflater.from(this);
                        view = li.inflate(R.layout.phone_row, paymentContainer, false);
                        ((ImageView) view.findViewById(R.id.contact)).setOnClickListener(new ContactPickClickListener(this));
                        ((ImageView) view.findViewById(R.id.shablon)).setOnClickListener(new TemplateOpenClickListener(this));

                    } else {
                        li = LayoutInflater.from(this);
                        view = li.inflate(R.layout.phone_row_nomore, paymentContainer, false);
                    }


                    TextView t = (TextView) view.findViewById(R.id.txt);
                    t.setText(label);

                    EditText phone = (EditText) view.findViewById(R.id.phone);
                    // Numeric fields accept only digits. CodeSuggestWatcher gets the prefix list
                    // to work with while the user types.
                    if (type.equals("n")) {

                        phone.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        phone.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                        if (!maxSize.equals("*"))
                            phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxSize))});
                        phone.addTextChangedListener(new CodeSuggestWatcher(this, prefixes, phone));
                    }


                    // Amount fields also accept "." and get AmountWatcher. They are never
                    // length-limited, because the check below skips type "a".
                    if (type.equals("a")) {
                        phone.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                        phone.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        phone.addTextChangedListener(new AmountWatcher(this, phone));

                    }

                    phone.setHint(label);

                    // This filter replaces any filter set above, so a numeric field ends with
                    // exactly one length limit.
                    if (!maxSize.equals("*") && !type.equals("a"))
                        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxSize))});

                    // The input and label are added before the prefix decision, so fieldInputs and
                    // fieldLabels stay aligned for text fields.
                    fieldInputs.add(phone);
                    fieldLabels.add(t);
                    if (addPrefixes) {


                        // Each comma-separated prefix becomes a spinner choice, and the first
                        // choice is selected by default.
                        String[] a = prefixes.split(",");

                        ArrayAdapter<Object> myAdap = (ArrayAdapter<Object>) new ArrayAdapter(this, android.R.layout.simple_spinner_item, a);
                        myAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                        Spinner mySpinner = (Spinner) view.findViewById(R.id.pref1);
                        mySpinner.setAdapter(myAdap);

                        mySpinner.setPrompt("Выбор префикса");
                        mySpinner.setSelection(0);
                        mySpinner.setOnItemSelectedListener(new NoOpItemSelectedListener2(this));
                        // The "1" type makes validateAndPay read this field's prefix spinner and
                        // put the prefix in front of the typed value.
                        fieldTypes.add("1");
                        fieldSpinnerFlags.add("0");
                        prefixSpinners.add(mySpinner);
                        fieldSpinners.add(null);

                    } else {
                        fieldTypes.add("0");
                        fieldSpinnerFlags.add("0");
                        fieldSpinners.add(null);
                    }

                    paymentContainer.addView(view);
                }
            }
        }

    }
    /**
     * Loads the commission tiers for one settings group, which onCreate passes as the articul.
     * Rows are key/value pairs in the settings table, and the komis, typkomis and max keys fill
     * the nine tier fields. headkomis and headtypkomis are read but not stored. Unknown keys are
     * ignored, and any error leaves the tiers as read so far.
     */
    @SuppressLint("Range")
    private void loadSettings(String group){
        Cursor c2=null;

        DatabaseHelper helper = new DatabaseHelper(this,"ObsaNiaWallet.db", null,appVersion);
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            // Values are trimmed, so a stored " 0" still counts as the percentage type in
            // onCreate.
            c2 = db.rawQuery("select * from settings where grupa=? ", new String[]{group});
            while (c2.moveToNext()) {
                String variable = c2.getString(c2.getColumnIndex("keys")).trim();
                if(variable.equals("komis1"))
                    commission1=c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("komis2"))
                    commission2=c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("komis3"))
                    commission3=c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("typkomis1"))
                    commissionType1=c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("typkomis2"))
                    commissionType2=c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("typkomis3"))
                    commissionType3=c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("max1"))
                    limit1=c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("max2"))
                    limit2=c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("max3"))
                    limit3=c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("headkomis"))
                    c2.getString(c2.getColumnIndex("keyvalue")).trim();
                else if(variable.equals("headtypkomis"))
                    c2.getString(c2.getColumnIndex("keyvalue")).trim();


            }

        } catch (Exception e) {

        } finally {
            if (c2 != null) c2.close();
        }


    }



    /**
     * Builds the balance request as "OCBLN", then op, then "$$", then the value of the field at
     * the given index, then "$$tr##", and stores it in the static requestData before starting
     * PaymentStatusTask2. It then blocks the calling thread for 500 ms. If the static response is
     * still null, it shows the connection error, dismisses the shared progress dialog and blocks
     * another 2000 ms. It returns the same failure text on every path.
     */
    public String requestBalance(String op, String index) {
        try
        {

            status="ok";
            requestData="";



            // index is the field position passed by the balance button. A spinner field's null
            // entry throws here, and the Throwable catch turns that into the failure text.
            requestData="OCBLN"+op+"$$"+((EditText) fieldInputs.get(Integer.parseInt(index))).getText().toString().trim()+"$$tr##";

            PaymentStatusTask2 client = new PaymentStatusTask2(this);
            client.execute(new String[]{""});
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }




            // response is static, so a value left from an earlier request also counts as non-null.
            if(response==null){
                dialogHelper.showMessage(getResources().getString(R.string.errorconnect),"",this);

                progressDialog.dismiss();

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }


            return "Не удалось получить баланс";



        }
        catch (Throwable t) {return "Не удалось получить баланс";}
    }
    /**
     * Stops location updates before the activity is torn down. Without this the listener would
     * keep a reference to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (locationManager != null && locationListener != null)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled here. Once it is granted, the contact picker is opened
        // with request code 1, which onActivityResult turns into digits in the first field.
        if ( requestCode == 100 ) {
            if ( grantResults.length > 0 && grantResults[0] ==  PackageManager.PERMISSION_GRANTED ) {
                Uri contactsUri = Uri.parse("content://contacts");
                Intent intent = new Intent(Intent.ACTION_PICK, contactsUri);
                intent.setType(Phone.CONTENT_TYPE);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(this, "Пока вы не дадите разрешение, " +
                        "мы не сможем обработать контакты", Toast.LENGTH_SHORT).show();
            }
        }
    }



}
