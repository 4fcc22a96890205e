/*
 * Shows a deposit payment screen for the operator named by the "art" intent extra. onCreate reads
 * that operator's row and its settings rows from the local SQLite database, shows limits and fee
 * tiers, builds the account-number input row and fills a grid with the user's stored cards. Helper
 * listeners are built with this activity and reach back into its fields and public methods.
 * submitPayment checks the amount, the chosen card and the entered number before starting a
 * background runnable. onActivityResult rebuilds the number row after a contact pick (request code
 * 1) or reloads the cards (request code 3).
 */
package obsania.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class WalletDepositPayment extends AppCompatActivity {
    Button payButton,balanceButton;
    DialogHelper dialogHelper = new DialogHelper();
    ImageView favoriteIcon;
    EditText  amountEdit;
    EditText phoneEdit;
    CheckBox ofertaCheckBox;
    /**
     * Filled from the operator row in onCreate; blank typeKb and typeKb1 become "0", which later
     * means a digits-only keyboard.
     */
    String articul ="",operatorName="",checkCard="",cardLength="",typeKb="",typeKb1="";
    GridView radioGridView;
    String balanceRequest ="";
    String dateStamp ="",dateText="";
    JSONObject jsonRequest = new JSONObject();
    SharedPreferences preferences;
    /**
     * enterType is parsed as an index into mobileArray; minSum and maxSum are decimal strings
     * where "" or "0" means no limit.
     */
    String status="",account1="",account2="",userPhone="",enterType="",checkBalance="",telValue="",minSum="",maxSum="",articulCopy="",requestId="",requestIdCopy="",nameCopy="",infoText="";
    /**
     * requestBalance reads this only to check for null.
     */
    ApiService balanceResult;
    ProgressDialog progressDialog;
    Activity activity = WalletDepositPayment.this;
    /**
     * Labels for the number field, chosen by enterType, so enterType must parse to a value from 0
     * to 7.
     */
    String[] mobileArray ;
    /**
     * commandList holds the grid text "pand (saldok)" and commandList1 holds the pan at the same
     * index; selectedIndex is applied to commandList1, so loadCards must fill both in step.
     */
    List commandList = new ArrayList();
    List commandList1 = new ArrayList();
    TextView minSumValueText,maxSumValueText,komisValueText;

    TextView addCardText,oferta_text,minSumText,maxSumText,komisText,kursText,creditedView;
    String url="";
    String suffix="",presetAmount="";
    /**
     * Set by submitPayment just before the background runnable starts.
     */
    String phoneNumber="",paymentType="",paymentSource="",selectedPan="",amountText="";
    String extraField="",extraField2="";
    /**
     * Up to three tiers from loadSettings; a tier is shown only when its komis, typkomis and max
     * values are all non-empty.
     */
    String komis1="",komis2="",komis3="",typkomis1="",typkomis2="",typkomis3="",max1="",max2="",max3="";
    /**
     * Index of the chosen card in commandList1; submitPayment rejects it when it is not below the
     * list size.
     */
    int selectedIndex = 0 ;
    /**
     * Captured once, when the activity object is constructed, in whole seconds; val holds the same
     * number as a decimal string.
     */
    Long time_seconds = System.currentTimeMillis() / 1000;
    String val = Long.toString(time_seconds);
    /**
     * Holds the number row at index 0 and, when balance checking is enabled, the balance button
     * row at index 1.
     */
    private ViewGroup paymentContainer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_payment);
        ImageView back_button = findViewById(R.id.back_button);
        favoriteIcon = findViewById(R.id.fav);
        favoriteIcon.setImageResource(R.drawable.status1);
        komisText = findViewById(R.id.komis);
        komisValueText = findViewById(R.id.komisvalue);
        maxSumText = findViewById(R.id.maxsum);
        maxSumValueText = findViewById(R.id.maxsumvalue);
        minSumText = findViewById(R.id.minsum);
        minSumValueText = findViewById(R.id.minsumvalue);
        kursText = findViewById(R.id.kurs2);
        creditedView = findViewById(R.id.kurs);
        addCardText = findViewById(R.id.addCard);
        kursText.setVisibility(View.GONE);
        oferta_text = findViewById(R.id.oferta_text);
        ofertaCheckBox = findViewById(R.id.oferta);

        oferta_text.setVisibility(View.VISIBLE);
        ofertaCheckBox.setVisibility(View.VISIBLE);
        payButton = findViewById(R.id.pay);

        addCardText.setOnClickListener(new CardTypeDialogListener(WalletDepositPayment.this));
        // Pay stays disabled and grey while the offer box is unchecked; the listener set next is
        // given this activity to react to later changes.
        if(!ofertaCheckBox.isChecked()){
            payButton.setEnabled(false);
            payButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.noactive_grey_button));
        }
        ofertaCheckBox.setOnCheckedChangeListener(new PaymentButtonToggle(WalletDepositPayment.this));
        mobileArray = new String[]{"Номер телефона","Лицевой счет","Расчетный счет","Электронный кошелек","Логин","Пользовательский счет","Номер абонента","Номер карты"};
        // The "mses" preferences supply the stored phone, which keys the card query and the
        // request id; openTerms also writes to them.
        preferences  = getApplicationContext().getSharedPreferences("mses",MODE_PRIVATE);
        // Only used to find the row; it is then overwritten with the articul value stored in that
        // row.
        articul = getIntent().getStringExtra("art");
        userPhone = preferences.getString("phone","");
        // Cards are loaded before the grid adapter is created further down, so the adapter starts
        // with the filled list.
        loadCards(preferences.getString("phone",""));
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
        // Twelve digits from year to second; appended to the phone to form requestId.
        dateStamp =simpleDateFormat.format(calendar.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        Date date = calendar.getTime();
        dateText = dateFormat.format(date);
        int versionCode=MenuHome.versionCode;
        DatabaseHelper databaseHelper = new DatabaseHelper(this,"ObsaNiaWallet.db",null,versionCode);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Each matching row overwrites the fields, so if several rows match, the last one
            // wins; the left join keeps an operator row even without a match in operators.
            cursor = sqLiteDatabase.rawQuery("select o.*,s.url as uri from operator o left join operators s on o.articul=s.articul where o.articul=? ", new String[]{articul});
            while (cursor.moveToNext()) {
                enterType = cursor.getString(cursor.getColumnIndex("typeenter")).trim();
                operatorName = cursor.getString(cursor.getColumnIndex("name")).trim();
                String img = cursor.getString(cursor.getColumnIndex("image")).trim();
                String name = cursor.getString(cursor.getColumnIndex("typeenter1")).trim();
                account1 = cursor.getString(cursor.getColumnIndex("nomera")).trim();
                account2 = cursor.getString(cursor.getColumnIndex("nomera1")).trim();
                checkCard = cursor.getString(cursor.getColumnIndex("checkznak")).trim();
                cardLength = cursor.getString(cursor.getColumnIndex("kolznak")).trim();
                String cardLength1 = cursor.getString(cursor.getColumnIndex("kolznak1")).trim();
                checkBalance = cursor.getString(cursor.getColumnIndex("checkbalance")).trim();
                String particularType = cursor.getString(cursor.getColumnIndex("name")).trim();
                articul = cursor.getString(cursor.getColumnIndex("articul")).trim();
                typeKb = cursor.getString(cursor.getColumnIndex("typekb")).trim();
                typeKb1 = cursor.getString(cursor.getColumnIndex("typekb1")).trim();
                telValue = cursor.getString(cursor.getColumnIndex("tel")).trim();
                minSum = cursor.getString(cursor.getColumnIndex("minsum")).trim();
                maxSum = cursor.getString(cursor.getColumnIndex("maxsum")).trim();
                infoText = cursor.getString(cursor.getColumnIndex("info")).trim();
                url = cursor.getString(cursor.getColumnIndex("uri")).trim();
                // A blank keyboard type is treated as "0", the digits-only case checked when the
                // number row is set up.
                if(typeKb.length()==0)typeKb="0";
                if(typeKb1.length()==0)typeKb1="0";
            }

        } catch (Exception e) {
            // On any error the fields read so far keep their values and the rest stay "", which
            // the code below treats as absent limits and tiers.
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            sqLiteDatabase.close();
        }

        // An empty or "0" maximum hides both of its labels; submitPayment skips the same case.
        if(maxSum.length()==0 || maxSum.trim().equals("0")){
            maxSumValueText.setVisibility(View.GONE);
            maxSumText.setVisibility(View.GONE);
        }else{
            maxSumText.setText(maxSum+" TJS");
        }

        // The info text is shown only when it has non-blank content; otherwise that view stays
        // hidden from the start of onCreate.
        if(infoText.trim().length()!=0){
            kursText.setText(infoText);
            kursText.setVisibility(View.VISIBLE);
        }

        if(minSum.length()==0 || minSum.trim().equals("0")){
            minSumValueText.setVisibility(View.GONE);
            minSumText.setVisibility(View.GONE);
        }else{
            minSumText.setText(minSum+" TJS");
        }

        // Both ids are phone plus dateStamp; for phone "123" the result is "123" followed by the
        // twelve date digits.
        requestId = requestIdCopy = preferences.getString("phone","")+dateStamp;
        articulCopy = articul; nameCopy= operatorName;
        paymentType="p";
        String articulDescr ="";
        Log.e("articul",articulCopy);
        String blank = preferences.getString("phone","");

        // Uses the articul read from the row, not necessarily the raw intent extra.
        loadSettings(articul);
        // typkomis "0" gives a percent suffix, anything else a TJS suffix; for example max1 "500",
        // komis1 "1", typkomis1 "0" appends " до 500 TJS 1%".
        if(komis1.length()>0 && typkomis1.length()>0 && max1.length()>0){

            if(typkomis1.equals("0")){
                articulDescr = articulDescr+" до "+max1+" TJS "+komis1+"%";
            }else{
                articulDescr = articulDescr+" до "+max1+" TJS "+komis1+" TJS";
            }
        }
        if(komis2.length()>0 && typkomis2.length()>0 && max2.length()>0){

            if(typkomis2.equals("0")){
                articulDescr = articulDescr+"\n до "+max2+" TJS "+komis2+"%";
            }else{
                articulDescr = articulDescr+"\n до "+max2+" TJS "+komis2+" TJS";
            }
        }
        if(komis3.length()>0 && typkomis3.length()>0 && max3.length()>0){

            if(typkomis3.equals("0")){
                articulDescr = articulDescr+"\n до "+max3+" TJS "+komis3+"%";
            }else{
                articulDescr = articulDescr+"\n до "+max3+" TJS "+komis3+" TJS";
            }
        }

        // Every tier adds well over one character, so a length under 2 means no tier was appended
        // and both labels are hidden.
        if(articulDescr.length()<2){
            komisText.setVisibility(View.GONE);
            komisValueText.setVisibility(View.GONE);
        }else{
            komisText.setText(articulDescr);
        }

        TextView articulText = findViewById(R.id.articul);
        // The icon address is built from the web_host string resource and articul; Glide caches it
        // on disk and loads it without animation.
        String imgUrl = "http://"+getString(R.string.web_host)+":7777/icons/lg/"+articul+".png";
        ImageView imgView = findViewById(R.id.img);
        com.bumptech.glide.Glide.with(this).load(imgUrl ).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate().into(imgView);
        articulText.setText(operatorName);

        back_button.setOnClickListener(new FinishOnClickListener3(WalletDepositPayment.this));

        favoriteIcon.setOnClickListener(new OfferClickListener(WalletDepositPayment.this));

        oferta_text.setOnClickListener(new WalletDepositPaymentOfferClickListener(WalletDepositPayment.this));
        // The cast requires the layout to declare this view as ExpandableHeightGridView.
        radioGridView = (ExpandableHeightGridView) findViewById(R.id.radioGridview);

        // The adapter is handed the commandList object itself; a card reload in onActivityResult
        // builds a new adapter rather than updating this one.
        PaymentCardAdapter2 adapter = new PaymentCardAdapter2(WalletDepositPayment.this,WalletDepositPayment.this, R.layout.layout_linear_with_rb, R.id.cardText,commandList);
        radioGridView.setAdapter(adapter);

        paymentContainer = findViewById(R.id.payment);
        // Inflated without attaching so that it can be inserted at index 0 below.
        View phoneRowView = LayoutInflater.from(this).inflate(R.layout.phone_row, paymentContainer, false);
        TextView mobile_number = phoneRowView.findViewById(R.id.txt);
        ImageView iconImageView = (ImageView)phoneRowView.findViewById(R.id.contact);
        iconImageView.setOnClickListener(new PickContactClickListener(WalletDepositPayment.this));
        if(enterType.length()==0)enterType="0";
        mobile_number.setText(mobileArray[Integer.parseInt(enterType)]);
        phoneEdit = (EditText)phoneRowView.findViewById(R.id.phone);
        // The telValue prefix is preset, but a stored user phone below replaces it.
        if(telValue.length()>0)phoneEdit.setText(telValue);

        // the stored phone may carry a suffix after a dot; only the part before it is shown
        if(userPhone.length()>1){
            // Requires at least two characters before the dot; "900123456.2" shows "900123456",
            // while a dot at index 0 or 1 leaves the whole string.
            if(userPhone.indexOf(".")>1){
                phoneEdit.setText(userPhone.substring(0,userPhone.indexOf(".")));
            }else{
                phoneEdit.setText(userPhone);
            }
            // The field is locked whenever a user phone is stored.
            phoneEdit.setEnabled(false);
        }
        paymentContainer.addView(phoneRowView,0);
        // Added after the preset text, so those setText calls do not reach the watcher.
        phoneEdit.addTextChangedListener(new CodeSuggestionWatcher(WalletDepositPayment.this));

        // The maximum length is cardLength plus the prefix length; cardLength "9" with telValue
        // "992" allows 12 characters.
        if(cardLength.length()>0 && (Integer.parseInt(cardLength)+telValue.length())>0){
            phoneEdit.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(Integer.parseInt(cardLength)+telValue.length())
            });
        }
        if(typeKb.equals("0")){
            // setKeyListener sets its own input type, so the raw numeric type is applied after it
            // to keep the number keyboard.
            phoneEdit .setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // The balance row is added only for checkBalance "1" or "2", at index 1 after the number
        // row.
        if(checkBalance.equals("2") || checkBalance.equals("1")){
            View balanceButtonView = LayoutInflater.from(this).inflate(R.layout.balance_button_row, paymentContainer, false);

            balanceButton = (Button)balanceButtonView.findViewById(R.id.balance);
            balanceButton.setOnClickListener(new DepositPayClickListener(WalletDepositPayment.this));
            paymentContainer.addView(balanceButtonView,1);
        }

        if(account2.length()>0
        ){
        }


        amountEdit = findViewById(R.id.amount);
        if(presetAmount.length()>0)amountEdit.setText(presetAmount);
        // The watcher is attached after any preset amount is written, so that preset does not
        // reach it.
        amountEdit.addTextChangedListener(new DepositCommissionWatcher(WalletDepositPayment.this));

        payButton.setOnClickListener(new PaymentClickListener2(WalletDepositPayment.this));
    }

    /**
     * Compares case-insensitively against a comma-separated code list and returns true when the
     * filter is empty. For each code, a longer value must contain the code and a shorter or equal
     * value must be contained in it; for example "99" against "992,993" is true because "992"
     * contains "99".
     */
    public boolean matchesFilter(String value, String filter) {
        value = value.toUpperCase();
        filter = filter.toUpperCase();
        boolean exist = true;
        int valueLength = value.length();
        int filterValueLength = filter.length();
        if (filterValueLength>0)
        {
            String[] codes = filter.split(",");
            exist = false;
            for  (int i = 0; i < codes.length; i++) {
                if(valueLength>codes [i].length()) {
                    if(value.indexOf(codes [i])>=0) return true;
                }else{
                    if(codes [i].indexOf(value)>=0) return true;
                }

            }

        }
        return exist;
    }

    /**
     * Clears and refills both card lists for the phone, skipping rows whose mycard is '2' and
     * ordering by mn descending, so the grid order and commandList1 order match.
     */
    private void loadCards(String phone){
        commandList.clear();
        commandList1.clear();
        int versionCode=MenuHome.versionCode;
        DatabaseHelper databaseHelper = new DatabaseHelper(this,"ObsaNiaWallet.db",null,versionCode);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from crd where phone =? and mycard<>'2' order by mn desc", new String[]{phone});
            while (cursor.moveToNext()) {
                commandList.add(cursor.getString(cursor.getColumnIndex("pand"))+" ("+cursor.getString(cursor.getColumnIndex("saldok"))+")");
                commandList1.add(cursor.getString(cursor.getColumnIndex("pan")));
            }

        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            sqLiteDatabase.close();
        }
    }

    /**
     * Reads the key/value rows whose grupa equals articul into the tier fields; unknown keys are
     * ignored and a repeated key keeps its last value.
     */
    private void loadSettings(String articul){
        int versionCode=MenuHome.versionCode;
        DatabaseHelper databaseHelper = new DatabaseHelper(this,"ObsaNiaWallet.db",null,versionCode);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from settings where grupa=? ", new String[]{articul});
            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndex("keys")).trim();
                if(key.equals("komis1")){
                    komis1 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("komis2")){
                    komis2 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("komis3")){
                    komis3 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("typkomis1")){
                    typkomis1 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("typkomis2")){
                    typkomis2 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("typkomis3")){
                    typkomis3 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("max1")){
                    max1 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("max2")){
                    max2 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("max3")){
                    max3 = cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("headkomis")){
                    cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }else if(key.equals("headtypkomis")){
                    cursor.getString(cursor.getColumnIndex("keyvalue")).trim();
                }
            }
            Log.e("Erororororororo",typkomis1+" #"+max1+"#"+komis1);
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            sqLiteDatabase.close();
        }
    }

    /**
     * Builds balanceRequest as "OCBLN"+gg+"$$"+tel+"##" (gg "A" and tel "5" give "OCBLNA$$5##"),
     * then starts DepositStatusTask. After a short pause a null balanceResult shows the connection
     * error and dismisses progressDialog, which must already exist. Any Throwable is caught and
     * ignored, so the same fixed message is returned every time.
     */
    public String requestBalance(String gg,String tel) {
        try {
            status="ok";
            balanceRequest="";
            balanceRequest =  "OCBLN"+gg+"$$"+tel+"##";
            new DepositStatusTask(WalletDepositPayment.this).execute(new String[]{""});

            // give the background task a moment to deliver a result
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(balanceResult==null){
                Toast.makeText(WalletDepositPayment.this,R.string.errorconnect,Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {

        }
        return "Не удалось получить баланс";
    }


    public void openTerms(){
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously, so url and title are stored before the next screen is
        // started.
        editor.putString("url", url);editor.putString("title", "Условия вклада");
        editor.commit();
        startActivity(new Intent(getApplicationContext(), WalletCredit.class));
    }


    public void submitPayment(){

        // A comma becomes a dot so "12,5" parses as 12.5; an empty entry becomes "0" and is
        // rejected by the zero check below.
        String amountValue = amountEdit.getText().toString().trim().replace(",", ".");
        if(amountValue.trim().length()==0)amountValue="0";
        String phoneNumberValue = phoneEdit.getText().toString();
        // Limits are compared as doubles; with minSum "10" an amount of "5" stops here with the
        // minimum message.
        if(minSum.length()>0 && !minSum.equals("0")){
            if(Double.parseDouble(amountValue.replace(",", "."))<Double.parseDouble(minSum.replace(",", "."))){

                dialogHelper.showError("Минимальная сумма "+minSum+" TJS","",WalletDepositPayment.this);

                return;
            }
        }

        if(maxSum.length()>0 && !maxSum.equals("0")){

            if(Double.parseDouble(amountValue.replace(",", "."))>Double.parseDouble(maxSum.replace(",", ".")))
            {
                dialogHelper.showError("Максимальная сумма "+maxSum+" TJS","",WalletDepositPayment.this);

                return;
            }
        }

        // The range check runs before the get so that an empty card list shows a message instead
        // of failing.
        if(selectedIndex>=commandList1.size()){
            dialogHelper.showError("Укажите счет правильно","",WalletDepositPayment.this);
            return;
        }
        String pnum1 = commandList1.get(selectedIndex).toString();
        selectedPan=pnum1;
        phoneNumber = phoneNumberValue;
        amountText = amountValue;
        paymentSource="Мобильный кошелек (Android)";
        String account="";

        // The stored phone is sent as the account only when the operator row has a nomera1 value.
        if(account2.length()>0)account = preferences.getString("phone","");
        if(pnum1.length()<5){
            dialogHelper.showError("Укажите счет правильно","",WalletDepositPayment.this);
            return;
        }
        // When checkCard is "1" and cardLength is known, the entry must be exactly cardLength plus
        // the length of the telValue prefix. For example, cardLength "9" with telValue "992"
        // requires 12 characters.
        if(checkCard.equals("1") && cardLength.length()>0){
            int currentLength = phoneEdit.getText().toString().length()+0;
            int expectedLength = (Integer.parseInt(cardLength)+telValue.length());
            if(currentLength!=expectedLength){
                dialogHelper.showError("Неправильный "+mobileArray[Integer.parseInt(enterType)],"",WalletDepositPayment.this);
                return;
            }
        }
        // Catches the common written forms of zero that survive the limit checks, for example when
        // no minimum is set.
        if(amountValue.length()<1 || amountValue.equals("0") || amountValue.equals("0.0") || amountValue.equals("0.00") || amountValue.equals("0.")){
            dialogHelper.showError("Укажите сумму правильно","",WalletDepositPayment.this);
            return;
        }
        if(phoneEdit.getText().toString().length()<3){
            dialogHelper.showError("Укажите "+mobileArray[Integer.parseInt(enterType)],"",WalletDepositPayment.this);
            return;
        }
        // The spinner is shown and made non-cancelable before the worker thread starts.
        progressDialog = new ProgressDialog(WalletDepositPayment.this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // the suffix goes to the account when there is one, otherwise to the entered number
        if(suffix.length()>1){
            // With suffix "ab" and no account, the number "123" is sent as "123 ab".
            if(account.length()>1){
                account =account+" "+suffix;
            }
            else{
                phoneNumberValue =phoneNumberValue+" "+suffix ;
            }
        }
        // The validated values go to the runnable as arguments, and the request runs off the main
        // thread.
        new Thread(
                new WalletDepositPaymentRunnable(WalletDepositPayment.this,phoneNumberValue,account,amountValue,pnum1)
        ).start();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Check if the request code matches the one used to start the activity
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Get the URI of the selected contact
                Uri uri = intent.getData();
                // Define the projection (which columns to retrieve from the URI)
                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME};
                // Query the contacts database using the ContentResolver

                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                // Move the cursor to the first row
                cursor.moveToFirst();
                // Get the index of the number column in the projection
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                String selectedNumber = cursor.getString(numberIndex);


                // The number is passed through dialogHelper.extractDigits before its length is
                // fitted below.
                selectedNumber = dialogHelper.extractDigits(selectedNumber);

                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                String name = cursor.getString(nameIndex);
                cursor.close();
                // The old number row at index 0 is removed and a new one inflated, labelled with
                // the contact's name, which keeps the balance row at index 1.
                account1 = "";
                paymentContainer.removeViewAt(0);
                View phoneRowView = LayoutInflater.from(this).inflate(R.layout.phone_row, paymentContainer, false);
                TextView mobile_number = phoneRowView.findViewById(R.id.txt);
                mobile_number.setText(name);
                phoneEdit = (EditText)phoneRowView.findViewById(R.id.phone);

                ImageView iconImageView = (ImageView)phoneRowView.findViewById(R.id.contact);
                // The rebuilt row's contact icon gets ContactPickListener2 instead of the listener
                // used in onCreate.
                iconImageView.setOnClickListener(new ContactPickListener2(WalletDepositPayment.this));
                if(cardLength.length()>0 && (Integer.parseInt(cardLength)+telValue.length())>0){
                    // ln1 is the allowed length and ln2 the contact number length; with cardLength
                    // "9", telValue "992" and a 14-digit contact, substring(2) keeps the last 12
                    // digits.
                    int ln1 = Integer.parseInt(cardLength)+telValue.length();
                    int ln2 = selectedNumber.length();

                    phoneEdit.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(Integer.parseInt(cardLength)+telValue.length())
                    });
                    // keep only the trailing digits that fit the allowed length
                    if(ln2>ln1){
                        phoneEdit.setText(selectedNumber.substring(ln2-ln1));
                    }else{
                        phoneEdit.setText(selectedNumber);
                    }
                }else{
                    // Without a length limit the whole number is kept, minus any "+", "#" and "*"
                    // characters.
                    String mobile = selectedNumber.replace("+","").replace("#","");
                    mobile = mobile.replace("*","");
                    phoneEdit.setText(mobile);
                }

                // The keyboard rules from onCreate are repeated because the row is new.
                if(typeKb.equals("0")){
                    phoneEdit .setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                    phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                paymentContainer.addView(phoneRowView,0);
            }
        }else if(requestCode == 3){
            if (resultCode == RESULT_OK) {
                // Request code 3 calls the static loading dialog of WalletHomeFragment, reloads
                // the cards and gives the grid a new adapter over the refreshed list.
                WalletHomeFragment.showLoadingDialog();
                loadCards(preferences.getString("phone",""));

                PaymentCardAdapter2 adapter2 = new PaymentCardAdapter2(WalletDepositPayment.this,WalletDepositPayment.this, R.layout.layout_linear_with_rb, R.id.cardText, commandList);
                radioGridView.setAdapter(adapter2);

            }
        }
    }
}
