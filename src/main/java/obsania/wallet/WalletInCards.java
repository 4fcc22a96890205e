/*
 * Runs a screen for paying money onto a card for one operator, chosen by the "art" value left in
 * shared preferences by an earlier screen. onCreate reads and clears those incoming values. It
 * then loads the saved cards, the operator's field definitions and sum limits, and the fee tiers
 * from the local SQLite database, and builds one input row per definition through buildFields.
 * Each built row appends to several parallel lists, which validateAndPay later reads by field
 * index to check input, join the values and fill the static payment fields before starting a
 * background request. onActivityResult writes a picked contact or returned note into the first
 * field, or reloads the card list.
 */
package obsania.wallet;

import android.content.Context;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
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

public class WalletInCards extends AppCompatActivity{

    /**
     * Static payment values set by onCreate and validateAndPay just before the request thread
     * starts; being static, they keep the values of the last screen that set them.
     */
    static String cardCode="",payId="",payKey="",operatorName="",amount="",payType="",payDescription="",payDate="",payPhone="",cardPan="";


    //элементы страницы

    TextView minSumLabel,maxSumLabel,minSumValue,maxSumValue,feeLabel,feeValue,rateText;
    TextView addCardButton;
    /**
     * cardTitles, cardPans and cardCodes get one extra trailing option that has no saved card.
     */
    List cardTitles = new ArrayList(),cardPans = new ArrayList(),cardCodes = new ArrayList();
    /**
     * fieldIsSpinner and fieldIsCard hold "1" or "0" per built field: "1" in fieldIsSpinner marks
     * a row with a prefix spinner, "1" in fieldIsCard marks a card-selection row. buttonFlags gets
     * "1" when "btn" appears after the first character of a definition's part after "&".
     */
    List fieldDefs = new ArrayList(),fieldIsSpinner = new ArrayList(),fieldIsCard = new ArrayList(),buttonFlags = new ArrayList();
    /**
     * One entry per built field in build order, holding the EditText or null for a card-selection
     * row; validateAndPay and onActivityResult read it by field position.
     */
    private List fieldEdits = new ArrayList();
    /**
     * Holds only the prefix spinners, in field order, so a field's spinner is found by counting
     * the earlier fields marked "1" in fieldIsSpinner.
     */
    private List prefixSpinners = new ArrayList();
    /**
     * One entry per built field: the Spinner for a card-selection row and null for every other
     * row, so index i matches the field's position.
     */
    private List fieldSpinners = new ArrayList();
    private List balanceButtons = new ArrayList();
    /**
     * Gets a label only for text rows, not for card-selection rows or balance buttons;
     * onActivityResult overwrites entry 0 with a contact name.
     */
    private List fieldLabels = new ArrayList();
    private ViewGroup paymentContainer;
    GridView radioGrid;

    /**
     * operatorTitle, minSum and maxSum come from the operators row in onCreate; summa is the
     * amount passed in through preferences and pre-filled into an amount field.
     */
    String operatorTitle="",summa="",articulValue="",minSum="",maxSum="",fieldHint="";
    /**
     * Filled by loadSettings from settings rows keyed by name; each tier shows only when its three
     * values are all non-empty.
     */
    String  komis1="",komis2="",komis3="",typKomis1="",typKomis2="",typKomis3="", max1="", max2="",max3="";
    String textValue = "";
    /**
     * Set once validateAndPay reads a card-selection field; it then keeps payPhone from the card
     * pan rather than from the first input.
     */
    boolean usesCard=false;
    static SharedPreferences prefs;
    Activity activity = this;
    /**
     * Position used by validateAndPay to pick cardPan and cardCode; it starts at 0, the first
     * saved card or, when none are saved, the trailing general option.
     */
    int selectedIndex = 0;
    /**
     * Seconds since the epoch, taken when the activity object is built.
     */
    Long timeSeconds = System.currentTimeMillis() / 1000L;
    String timeSecondsText = timeSeconds.toString();
    static String requestData ="";
    static ApiService connectionTask;
    static ProgressDialog progressDialog;
    /**
     * The app's versionCode, passed as the database version every time a CardDatabaseHelper is
     * opened here; onCreate must set it before any query runs.
     */
    public static int dbVersion;
    static String cardsPhone = "";
    static String payTitle = "";
    static CreditCardsSheet errorDialogHelper;
    static ViewGroup paymentContainer2;
    static String timeStamp = "";
    static String resultStatus = "";
    static String articul = "";



    static WalletHelper messageHelper = new WalletHelper();

    JSONObject requestJson = new JSONObject();


    /**
     * Handles three request codes: 1 returns a contact, 2 returns a "note" string extra, and 3
     * reports that a card was added. Codes 1 and 2 reduce the text to digits and write it into the
     * first input field; code 3 and any other code return before that step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String number = "";
        switch (requestCode) {
            case (1):

                // A cancelled pick leaves the field untouched; returning here also skips the final
                // write.
                if (resultCode != Activity.RESULT_OK) {
                    return;

                }
                String phoneNumber = "";
                Uri contactData = data.getData();
                String[] PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME,};
                Cursor cursor = getContentResolver().query(contactData, PROJECTION, null, null, null);
                // Uses only the first row of the contact query.
                cursor.moveToFirst();
                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                phoneNumber = cursor.getString(column);
                //оставляем в номере только цифры
                try {
                    // Keeps characters with codes 48 to 57, the ASCII digits, so "+7 (900) 12"
                    // becomes "790012"; if the loop throws, phoneNumber keeps its raw value.
                    for (int i = 0; i < phoneNumber.length(); i++) {
                        char ch = phoneNumber.charAt(i);
                        if ((ch > 47) && (ch < 58)) {
                            number += phoneNumber.charAt(i);
                        }
                    }
                    phoneNumber = number;
                } catch (Exception ex) {
                }
                number = phoneNumber;
                // The contact's display name replaces the label of the first text row.
                String contactName=cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                ((TextView)fieldLabels.get(0)).setText(contactName);
                cursor.close();
                break;
            case (2):
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Same digit filter as case 1, applied to the "note" extra.
                String result = data.getStringExtra("note");
                try {
                    for (int i = 0; i < result.length(); i++) {
                        char ch = result.charAt(i);
                        if ((ch > 47) && (ch < 58)) {
                            number += result.charAt(i);
                        }
                    }
                    result = number;
                } catch (Exception ex) {
                }
                number = result;
                break;
            case (3):
                // Rebuilds the card lists and gives the grid a fresh adapter so a newly added card
                // shows; it returns before the field write below.
                if (resultCode== Activity.RESULT_OK){
                    loadCards(prefs.getString("phone",""));
                    WalletCardAdapter adapter = new WalletCardAdapter(this,this, R.layout.layout_linear_with_rb, R.id.cardText, cardTitles);
                    radioGrid.setAdapter(adapter);
                }
                return;
            default:
                return;
        }


        // Removes "+", "#" and "*" from the value before it is written into the first input field.
        number  = number.replace("+","") . replace("#","").replace("*","");


        ((EditText)fieldEdits.get(0)). setText(number);

    }




    /**
     * Steps run in a fixed order: the DB version is read before any query, incoming preferences
     * are read before they are cleared, and operator definitions and limits are loaded before the
     * labels, fee text and field rows that depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_wallet_payment2);

        try {
            // On NameNotFoundException dbVersion keeps its previous static value, 0 on a first
            // run.
            dbVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        //разрешение на звонок
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for CALL_PHONE with request code 123 only when it is not already granted; the
            // screen carries on without waiting for the answer.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    123);

        }//разрешение на звонок

        //активируем shared preferences
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        // Incoming values are read here, before the editor below blanks them; "currancy" and "not"
        // are read but not kept.
        articulValue = prefs.getString("art", "");
        prefs.getString("currancy", "");
        textValue = prefs.getString("text", "");
        summa = prefs.getString("summ", "");
        prefs.getString("not", "");


        //обоюначаем элементы интерфейса
        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        ImageView favorite = (ImageView) findViewById(R.id.fav);
        feeLabel = (TextView) findViewById(R.id.komis);
        feeValue = (TextView) findViewById(R.id.komisvalue);
        maxSumLabel = (TextView) findViewById(R.id.maxsum);
        maxSumValue = (TextView) findViewById(R.id.maxsumvalue);
        minSumLabel = (TextView) findViewById(R.id.minsum);
        minSumValue = (TextView) findViewById(R.id.minsumvalue);
        rateText = (TextView) findViewById(R.id.kurs);
        rateText.setVisibility(View.INVISIBLE);
        addCardButton = (TextView) findViewById(R.id.addCard);
        addCardButton.setOnClickListener(new InCardsTypeClickListener(this));

        errorDialogHelper = new CreditCardsSheet();


        //заполняем выпадающий список с карточками
        loadCards(prefs.getString("phone",""));


        //сохраняем пустые значения полученных
        //извне переменным
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("not", "");
        editor.putString("art", "");
        editor.putString("summ", "");
        editor.putString("currancy", "");
        editor.putString("text", "");
        editor.commit();

        //генерим штамп времени для рандомного id платежа
        Calendar rightNow = Calendar.getInstance();
        // Twelve-digit stamp from two-digit year down to seconds, later appended to the client
        // phone to form payId and payKey.
        timeStamp = new SimpleDateFormat("yyMMddHHmmss").format(rightNow.getTime());
        //дата платежа
        payDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(rightNow.getTime());

        //получаем дефиниции полей ввода для оператора
        String findArticul = articulValue;
        Cursor cursor = null;
        // Looks up the operator by articul. Each matching row appends nineteen definitions, P10 to
        // P28, to fieldDefs; if several rows match, name and limits come from the last one. If no
        // row matches, fieldDefs stays empty and the field build below throws and is caught.
        SQLiteDatabase db = new CardDatabaseHelper(this, "ObsaNiaWallet.db", null, dbVersion).getWritableDatabase();
        try {
            cursor = db.rawQuery("select * from operators where articul=? ", new String[]{String.valueOf(findArticul)});
                fieldDefs.clear();
                while (cursor.moveToNext()) {
                    //список полей учета
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P10")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P11")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P12")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P13")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P14")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P15")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P16")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P17")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P18")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P19")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P20")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P21")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P22")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P23")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P24")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P25")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P26")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P27")).trim());
                    fieldDefs.add(cursor.getString(cursor.getColumnIndex("P28")).trim());
                    //имя оператора
                    operatorTitle = cursor.getString(cursor.getColumnIndex("name")).trim();
                    //минимальная и максимальная сумма
                    minSum = cursor.getString(cursor.getColumnIndex("P29")).trim();
                    maxSum = cursor.getString(cursor.getColumnIndex("P30")).trim();
                }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();

        }


        // A limit is hidden when it is empty or exactly "0", matching validateAndPay, which skips
        // the check in the same cases.
        if (maxSum.length() != 0 && !maxSum.trim().equals("0")) {
            maxSumLabel.setText(maxSum + " TJS");
        } else {
            maxSumValue.setVisibility(View.GONE);
            maxSumLabel.setVisibility(View.GONE);

        }
        if (minSum.length() != 0 && !minSum.trim().equals("0")) {
            minSumLabel.setText(minSum + " TJS");
        } else {
            minSumLabel.setVisibility(View.GONE);
            minSumValue.setVisibility(View.GONE);

        }


        String klient = prefs.getString("phone","");
        String feeText="";
        // loadSettings must run before the fee text is built because it fills the komis, typKomis
        // and max values.
        loadSettings(articulValue);
        // payId and payKey are identical, the client phone followed by the twelve-digit stamp.
        payId = klient+timeStamp;
        payKey = klient+timeStamp;
        articul = articulValue;
        operatorName = operatorTitle;
        payType="p";
        // Builds up to three lines, one per tier; typKomis "0" shows the value with "%", any other
        // value shows it with " TJS". Example: komis1 "1", typKomis1 "0", max1 "500" gives " до
        // 500 TJS 1%". If tier 1 is missing, the text starts with a line break.
        if(komis1.length()>0&&typKomis1.length()>0&&max1.length()>0) {
            if (typKomis1.equals("0")) {
                feeText = feeText + " до " + max1 + " TJS " + komis1 + "%";
            } else {
                feeText = feeText + " до " + max1 + " TJS " + komis1 + " TJS";
            }
        }
        if(komis2.length()>0&&typKomis2.length()>0&&max2.length()>0){
            if (typKomis2.equals("0")) {
                feeText = feeText+"\n"+" до "+max2+" TJS "+komis2+"%";
            }
            else{
                feeText = feeText+"\n"+" до "+max2+" TJS "+komis2+" TJS";
            }
        }
        if(komis3.length()>0&&typKomis3.length()>0&&max3.length()>0){
            if (typKomis3.equals("0")) {
                feeText = feeText+"\n"+" до "+max3+" TJS "+komis3+"%";
            }
            else{
                feeText = feeText+"\n"+" до "+max3+" TJS "+komis3+" TJS";
            }
        }
        // Text shorter than two characters means no tier was added, so label and value are both
        // hidden.
        if(feeText.length()<2){
            feeLabel.setVisibility(View.GONE);
            feeValue.setVisibility(View.GONE);
        } else {
            feeLabel.setText(feeText);
        }
        //значок оператора
        final TextView articul = (TextView) findViewById(R.id.articul);
        // The icon URL is built from the web_host string resource and the articul; Glide caches
        // both source and result on disk and skips the fade-in.
        ImageView operatorIcon = (ImageView) findViewById(R.id.img);
        //загрузка и показ значка оператора
        Glide.with(this)
                .load("http://" + getString(R.string.web_host) + ":7777/icons/lg/" + articulValue + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(operatorIcon);
        // The local name articul hides the static field of the same name inside onCreate; this
        // line sets the on-screen title.
        articul.setText(operatorTitle);
        backButton.setOnClickListener(new FinishClickListener10(this));
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, cardTitles);
// Определяем разметку для использования при выборе элемента
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The grid lists the same cardTitles as the spinners, including the trailing general
        // option.
        radioGrid = (ExpandableHeightGridView)findViewById(R.id.radioGridview);
        WalletCardAdapter badapter = new WalletCardAdapter(this, this, R.layout.layout_linear_with_rb, R.id.cardText, cardTitles);
        radioGrid.setAdapter(badapter);
        //для артикула 200 скрываем выбор способа оплаты
        if(articulValue.equals("200")){
            // For articul "200" the payment method chooser and its headings are hidden.
            TextView shetString=(TextView)findViewById(R.id.shet_s_string);
            shetString.setVisibility(View.GONE);
            radioGrid.setVisibility(View.GONE);
            View payMethod=(View)findViewById(R.id.pay_method);
            payMethod.setVisibility(View.GONE);
        }
        // Selection on the card grid goes to WalletInCardsSpinnerListener.
        radioGrid.setOnItemSelectedListener(new WalletInCardsSpinnerListener(this));
        paymentContainer = (ViewGroup)findViewById(R.id.payment);
        //генерация форм ввода для выбранного оператора
        try{
        // Rows are built only when the first definition is longer than four characters; shorter
        // definitions further down are skipped one by one.
        if (fieldDefs.get(0).toString().length()>4){
            for(int i=0;i<fieldDefs.size();i++){
                if(i == 0){
                    // The first definition is always replaced by a card-selection definition, so
                    // row 0 is a card spinner whatever the database holds.
                    fieldDefs.set(i,"Номер карты для зачисления&[s(*;16)]");
                }
                // Passes i as the index; buildFields uses index "0" to choose the row layout with
                // the contact and template buttons.
                if (fieldDefs.get(i).toString().length()>4){
                    buildFields(fieldDefs.get(i).toString(),String.valueOf(i));
                    // An amount marker found after position 6 makes the row an amount row, and the
                    // incoming sum is pre-filled; this reads fieldEdits by i, which assumes each
                    // earlier definition built exactly one row.
                    if(fieldDefs.get(i).toString().trim().indexOf("&[a(")>6) {
                        ((EditText)fieldEdits.get(i)).setText(summa);
                    }
                }
            }
        }
        }catch (Exception ex){
            // A missing operator, a non-numeric length or an index mismatch stops the build here,
            // leaving the rows built so far.
            ex.printStackTrace();
        }
        Button payButton = (Button) findViewById(R.id.pay);
        // Articul "200" relabels the pay button.
        if(articulValue.equals("200")){
            payButton.setText("Выписать счет");
        }
        payButton.setOnClickListener(new InCardsPayClickListener(this));


    }

    /**
     * Rebuilds the three parallel card lists for one phone: each card row adds a display title,
     * its pan and its code at the same index. Rows with mycard equal to '2' are left out, and
     * ordering is by mn, descending. If the query throws, the lists may be partly filled and lack
     * the trailing entry.
     */
    private void loadCards(String phone){
        cardTitles.clear();
        cardPans.clear();
        cardCodes.clear();
        Cursor crds = null;
        //данные для подстановки в таблицу карточек
        SQLiteDatabase db = new CardDatabaseHelper(this, "ObsaNiaWallet.db", null, dbVersion).getWritableDatabase();
        try {
            // The phone is bound as a query argument rather than joined into the SQL text.
            crds = db.rawQuery("select * from crd where phone =? and mycard<>'2' order by mn desc", new String[]{String.valueOf(phone)});

            while (crds.moveToNext()) {
                cardTitles.add(crds.getString(crds.getColumnIndex("pand"))+" ("+
                        crds.getString(crds.getColumnIndex("saldok"))+")");
                cardPans.add(crds.getString(crds.getColumnIndex("pan")));
                cardCodes.add(crds.getString(crds.getColumnIndex("code")));
            }
            cardTitles.add("VISA, Master Card, MIR РФ");
            cardPans.add("VISA, Master Card, MIR");
            cardCodes.add("");
        }catch (Exception ex){

        }finally {
            if(crds!=null){
                crds.close();
            }
            db.close();
        }
    }

    /**
     * Parses one definition of the form label&[type(prefixes;length)], with parts after "&"
     * separated by "-", and appends one row to paymentContainer for each part. Example:
     * "Phone&[n(90,91;7)]" gives a numeric row with a prefix spinner offering "90" and "91" and
     * input limited to seven characters. A card-selection part ends the method at once, so parts
     * after it are ignored.
     */
    private void buildFields(String fieldsDefinition, String index){

        //для каждого поля
        String label = fieldsDefinition.substring(0, fieldsDefinition.indexOf("&"));
        // Everything after the first "&"; a definition with no "&" makes substring throw, which
        // propagates to the caller.
        String rrr = fieldsDefinition.substring(fieldsDefinition.indexOf("&") + 1);
        // Position 0 does not count, so "btn" must come after at least one character.
        if(rrr.indexOf("btn")>0){
           buttonFlags.add("1");
        }else{
           buttonFlags.add("0");
        }

        // Each "-" separated part becomes its own row; brackets are removed before the type letter
        // is read.
        String[] list = rrr.split("-");
        //признак поля с префиксами, после установки не сбрасывается
        boolean ather = false;
        for (int i = 0; i < list.length; i++) {
            String grr = list[i].replace("[", "").replace("]", "");
            String type = grr.substring(0, 1);
            //кнопка запроса баланса
            if(grr.indexOf("btn")>0){
                // A balance button row adds to balanceButtons and to none of the per-field lists,
                // so it shifts the index alignment used by validateAndPay.
                LayoutInflater inflater = LayoutInflater.from(this);
                View subView2 = inflater.inflate(R.layout.balance_button_row, paymentContainer, false);
                Button balBtn = (Button)subView2.findViewById(R.id.balance);
                balBtn.setOnClickListener(new WalletInCardsOpenListener(this,index));
                paymentContainer.addView(subView2);
                balanceButtons.add(balBtn);
            }
            else {
                //если дефиниция - спиннер, создаем строку таблицы
                //с выпадающим списком - спиннером
                if (type.equals("s")) {
                    // Card-selection row: a spinner over cardTitles, so its position indexes
                    // cardPans. It records fieldIsCard "1", its spinner in fieldSpinners and null
                    // in fieldEdits.
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View subView = inflater.inflate(R.layout.spinner_row, paymentContainer, false);
                    TextView setupText = (TextView) subView.findViewById(R.id.txt);
                    setupText.setText(label);
                    Spinner spinner = (Spinner) subView.findViewById(R.id.spin);
                    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, cardTitles);
                    // Определяем разметку для использования при выборе элемента
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                    spinner.setPrompt("Выбор " + label);
                    spinner.setSelection(0);
                    spinner.setOnItemSelectedListener(new CardsSelectionListener(this));
                    fieldIsCard.add("1");
                    fieldSpinners.add(spinner);
                    fieldIsSpinner.add("0");
                    paymentContainer.addView(subView);
                    fieldEdits.add(null);
                    // Returns instead of continuing, so any later part of this definition is not
                    // built.
                    return;
                } else {
                    //параметры поля
                    String par[] = grr.substring(1).replace("(", "").replace(")", "").split(";");
                    //префиксы
                    String prefs = par[0];
                    //длина
                    String ln = par[1];
                    // A prefix list other than "*" on a non-amount field switches to the prefix
                    // layout. Since ather is never reset, every later part of the same definition
                    // also uses it.
                    if (!prefs.equals("*") && !type.equals("a")&& !type.equals("s")) {
                        ather = true;
                    }
                    View subView = null;
                    // Three layouts: prefix rows, the first field with contact and template
                    // buttons, and a plain row for the rest.
                    if (ather) {
                        //выбираем первый шаблон строки для разметки
                        LayoutInflater inflater = LayoutInflater.from(this);
                        subView = inflater.inflate(R.layout.phone_row_pref_nomore, paymentContainer, false);
                        //альтернативный шаблон для всех кроме первого
                    } else {
                        // Compares the definition index, not the part index, so every part of
                        // definition 0 gets the contact layout.
                        if (index.equals("0")) {
                            LayoutInflater inflater = LayoutInflater.from(this);
                            subView = inflater.inflate(R.layout.phone_row, paymentContainer, false);
                            //добавляем слушатель выбора контакта - для первого поля
                            ImageView selectContact = (ImageView) subView.findViewById(R.id.contact);
                            selectContact.setOnClickListener(new ContactPickClickListener2(this));
                            ImageView callShablon = (ImageView) subView.findViewById(R.id.shablon);
                            callShablon.setOnClickListener(new InCardsClickListener(this));
                        } else {//это не первое поле
                            LayoutInflater inflater = LayoutInflater.from(this);
                            subView = inflater.inflate(R.layout.phone_row_nomore, paymentContainer, false);
                        }
                    }
                    //ставим лейбл для поля ввода
                    TextView setupText = (TextView) subView.findViewById(R.id.txt);
                    setupText.setText(label);
                    //умный контрол ввода полей
                    EditText editText = (EditText) subView.findViewById(R.id.phone);
                    // Numeric fields accept only digits. par[1] must be "*" or an integer;
                    // otherwise parseInt throws.
                    if (type.equals("n") ){
                        editText.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789"));
                        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        if (!ln.equals("*")) {
                            InputFilter[] fArray = new InputFilter[1];
                            fArray[0] = new InputFilter.LengthFilter(Integer.parseInt(ln));
                            editText.setFilters(fArray);
                        }

                        // The local prefs here is the prefix text from the definition, not the
                        // SharedPreferences field, and that text is what the watcher receives.
                        CodeSuggestWatcher2 textWatcher = new CodeSuggestWatcher2(this,prefs,editText);
                        editText.addTextChangedListener(textWatcher);
                    }
                    // Amount fields accept digits and a dot and get no length filter;
                    // validateAndPay still accepts a comma if one is typed.
                    if(type.equals("a")){
                        editText.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789."));
                        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        AmountTextWatcher textWatcher = new AmountTextWatcher(this,editText);
                        editText.addTextChangedListener(textWatcher);
                    }

                    editText.setHint(label);

                    // Numeric and other non-amount types get the length filter; for "n" this sets
                    // the same filter again.
                    if (!ln.equals("*")&& !type.equals("a")) {
                        InputFilter[] fArray = new InputFilter[1];
                        fArray[0] = new InputFilter.LengthFilter(Integer.parseInt(ln));
                        editText.setFilters(fArray);
                    }
                    // Text rows add to both fieldEdits and fieldLabels, keeping fieldEdits aligned
                    // with fieldIsSpinner and fieldIsCard.
                    fieldEdits.add(editText);
                    fieldLabels.add(setupText);
                    // Prefix rows put their spinner in prefixSpinners, plain rows nothing there;
                    // both put null in fieldSpinners, which keeps one entry per field.
                    if (ather) {
                        // Splits the prefix list on commas, so "90,91" offers two choices and
                        // selection starts at "90".
                        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, prefs.split(","));
                        // Определяем разметку для использования при выборе элемента
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Spinner spinner = (Spinner) subView.findViewById(R.id.pref1);
                        spinner.setAdapter(adapter);
                        spinner.setPrompt("Выбор префикса");
                        spinner.setSelection(0);
                        spinner.setOnItemSelectedListener(new CardsSelectionListener(this));
                        fieldIsSpinner.add("1");
                        fieldIsCard.add("0");
                        prefixSpinners.add(spinner);
                        fieldSpinners.add(null);
                    }else {
                        fieldIsCard.add("0");
                        fieldIsSpinner.add("0");
                        fieldSpinners.add(null);

                    }
                    paymentContainer.addView(subView);

                }
            }
        }
    }

    /**
     * Reads the fee settings for one articul. Each row names a key in "keys" and a value in
     * "keyvalue", and each recognised key fills its matching field. A repeated key keeps the last
     * row's value, and an unknown key is ignored.
     */
    private void loadSettings(String articul){
        //настройки комиссии для оператора
        Cursor crds = null;
        SQLiteDatabase db = new CardDatabaseHelper(this, "ObsaNiaWallet.db", null, dbVersion).getWritableDatabase();
        try {
            // If the query throws, the values stay empty and the fee block is hidden in onCreate.
            crds = db.rawQuery("select * from settings where grupa=? ", new String[]{String.valueOf(articul)});

            while (crds.moveToNext()) {
                String vlue=crds.getString(crds.getColumnIndex("keys")).trim();
                //берем значения фиксированной комиссии
                if(vlue.equals("komis1")){
                    komis1 = crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("komis2")){
                    komis2 = crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("komis3")){
                    komis3 = crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("typkomis1")){
                    typKomis1 = crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("typkomis2")){
                    typKomis2 = crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("typkomis3")){
                    typKomis3 = crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("max1")){
                    max1 = crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("max2")){
                    max2 = crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("max3")){
                    max3 = crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("headkomis")){
                    crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
                else if(vlue.equals("headtypkomis")){
                    crds.getString(crds.getColumnIndex("keyvalue")).trim();
                }
            }
        }catch (Exception ex){

        }finally {
            if(crds!=null){
                crds.close();
            }
            db.close();
        }
    }

    /**
     * Builds a balance request from key and the text of field fieldNumber, and leaves it in the
     * static requestData before a CardPaymentTask starts. After 500 ms it checks connectionTask;
     * if it is still null, it shows the connection error and dismisses progressDialog. It returns
     * the same text on every path, and any Throwable is swallowed.
     */
    public String getBalance(String key,String fieldNumber){
        try {
            resultStatus="ok";
            requestData = "";
            //создаем и выполянем запрос
            requestData ="OCBLN"+key+"$$"+((EditText)fieldEdits.get(Integer.parseInt(fieldNumber))).getText().toString().trim()+"$$tr##";
            // The task is started with one empty string argument; the request text goes through
            // requestData instead.
            new CardPaymentTask(this).execute(new String[]{""});
            try {
                // Both sleeps block the calling thread: 500 ms before the check and 2000 ms after
                // an error.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (connectionTask==null){
                messageHelper.showError(getResources().getString(R.string.errorconnect),"",this);
                progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ee) {
                    ee.printStackTrace();
                }
            }
        }catch (Throwable th){}
        return "Не удалось получить баланс";
    }

    /**
     * Static so helper classes can call it with the activity. It walks fieldDefs by index and
     * reads fieldEdits, fieldIsSpinner, fieldIsCard and fieldSpinners at that same index. It
     * checks required fields and the amount, joins the other values with "$|$", and checks the
     * amount against minSum and maxSum. It then fills the static payment fields and starts the
     * request thread.
     */
    static void validateAndPay(final WalletInCards gateActivity){
        // An empty or unbuilt definition list shows a toast instead of paying.
        if(!gateActivity.fieldDefs.isEmpty() && gateActivity.fieldDefs.get(0).toString().length()>4) {
            int filledFieldsCount = 0;
            String dopValues = "";
            String amountVal = "0";
            for (int i = 0; i < gateActivity.fieldDefs.size(); i++) {
                String thisField = gateActivity.fieldDefs.get(i).toString();
                // Any numeric field whose marker follows at least one label character must be
                // non-empty, or the method stops with an error.
                if (thisField.trim().indexOf("&[n(") > 1) {
                    if (((EditText)gateActivity.fieldEdits.get(i)).getText().toString().trim().length() == 0) {
                        messageHelper.showError("Заполните все поля.", "", gateActivity);
                        return;
                    }
                }
                // Amount fields are those whose "&[a(" starts after position 6, so the label must
                // be at least seven characters; other definitions longer than four characters are
                // joined into dopValues.
                if (gateActivity.fieldDefs.get(i).toString().length()>4){
                    // An empty or malformed amount stops the payment. When several amount fields
                    // are filled, the last one wins.
                    if (thisField.trim().indexOf("&[a(") > 6) {
                        //значит это поле суммы
                        if ((((EditText)gateActivity.fieldEdits.get(i)).getText().toString().trim().matches("\\d+[.,]?\\d*|[.,]\\d+"))) {
                            amountVal = ((EditText)gateActivity.fieldEdits.get(i)).getText().toString().trim();
                        }else{
                            messageHelper.showError("Укажите сумму правильно.", "", gateActivity);
                            return;
                        }
                    } else {
                        // The separator goes before every value but the first. Example: a card
                        // with pan P, then a prefix field showing "90" with text "1234567", gives
                        // "P$|$901234567".
                        if(filledFieldsCount>0){
                            dopValues+="$|$";
                        }
                        // Counts earlier fields marked "1" to find this field's place in
                        // prefixSpinners. Fields marked at positions 1 and 3 give field 3 the
                        // index 1.
                        if(gateActivity.fieldIsSpinner.get(i).toString().equals("1")) {
                            int prefixIndex = 0;
                            for (int j = 0; j < i; j++) {
                                if (gateActivity.fieldIsSpinner.get(j).toString().equals("1")) {
                                    prefixIndex++;
                                }
                            }
                            dopValues += ((Spinner) gateActivity.prefixSpinners.get(prefixIndex)).getSelectedItem().toString();
                        }
                        // Card rows add the pan at the spinner's position and also take it as
                        // payPhone.
                        if (gateActivity.fieldIsCard.get(i).toString().equals("1")) {
                            gateActivity.usesCard = true;
                            int card = ((Spinner) gateActivity.fieldSpinners.get(i)).getSelectedItemPosition();
                            dopValues += gateActivity.cardPans.get(card).toString();
                            payPhone = gateActivity.cardPans.get(card).toString();
                        }else {
                                dopValues += ((EditText) gateActivity.fieldEdits.get(i)).getText().toString().trim();
                        }
                        filledFieldsCount++;
                    }
                }
            }
            //проверка минимальной и максимальной суммы проводимой операции
            if (gateActivity.minSum.length() > 0 && !gateActivity.minSum.equals("0")
                    && Double.parseDouble(amountVal.replace(",", ".")) < Double.parseDouble(gateActivity.minSum.replace(",", "."))) {
                // Reached when minSum is set and not "0" and the amount is below it; commas become
                // dots before parsing. With no amount field, amountVal stays "0" and is checked as
                // zero.
                messageHelper.showError("Минимальная сумма " + gateActivity.minSum+" TJS", "", gateActivity);
            } else {
                // The same rule for maxSum, checked only when the minimum passed.
                if (gateActivity.maxSum.length() > 0 && !gateActivity.maxSum.equals("0")
                        && (Double.parseDouble(amountVal.replace(",", ".")) > Double.parseDouble(gateActivity.maxSum.replace(",", ".")))) {
                    messageHelper.showError("Максимальная сумма " + gateActivity.maxSum+" TJS", "", gateActivity);
                } else {
                    // The dialog is made non-cancelable after it is shown; it is kept in the
                    // static progressDialog.
                    progressDialog = new ProgressDialog(gateActivity);
                    progressDialog.setMessage("Загрузка...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    //переменные для проведения операции
                    cardPan = gateActivity.cardPans.get(gateActivity.selectedIndex).toString();
                    cardCode = gateActivity.cardCodes.get(gateActivity.selectedIndex).toString();
                    // Without a card row, payPhone is the text of the first input field.
                    if(!gateActivity.usesCard) {
                        payPhone = ((EditText)gateActivity.fieldEdits.get(0)).getText().toString().trim();
                    }
                    amount = amountVal;
                    payDescription = "Мобильный кошелек (Android)";
                    // The request runs on a new thread with the amount and joined values; the
                    // static fields set above must already hold their values.
                    new Thread(new CardsRequestRunnable(gateActivity,amountVal, dopValues)).start();
                    // new Handler() binds to the calling thread's Looper; CancelProgressRunnable2
                    // runs there 15000 ms later whether or not the request has finished.
                    new Handler().postDelayed(new CancelProgressRunnable2(gateActivity), 15000);
                }
            }
        }else{
            // Shown when no field definitions were built.
            Toast.makeText(gateActivity.getApplicationContext(), "Ошибка интерфейса", Toast.LENGTH_SHORT).show();
        }
    }


}
