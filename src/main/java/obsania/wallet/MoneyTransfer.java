/*
 * Builds the money transfer form. onCreate reads the stored phone from the "mses" preferences and
 * uses it to load the sender's profile and cards from the local SQLite database. It also loads the
 * transfer systems, fills three spinners and prefills the name and passport fields. Card, system
 * and currency data sit in pairs of parallel lists, one list for display and one for values,
 * matched by index. Submission goes to TransferSubmitListener. The photo path runs from
 * CameraClickListener2 through onRequestPermissionsResult (request 1) to a capture result (request
 * 2), which is stored in photo.
 */
package obsania.wallet;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MoneyTransfer extends AppCompatActivity {
    Button sendButton;
    EditText transferCodeInput;
    EditText amountInput;
    EditText promoInput;
    EditText dcBonusInput;
    EditText passportInput;
    EditText placeInput;
    EditText dateInput;
    TcpClient extraHelper;
    /**
     * Twelve-digit yyMMddHHmmss stamp taken once in onCreate, so it stays fixed for the life of
     * this screen instance.
     */
    String transactionTime;
    String request = "";
    ProgressDialog progressDialog;
    Spinner cardSpinner;
    Spinner systemSpinner;
    /**
     * Display labels for cardSpinner, each "pand (saldok)"; cardNumbers holds the pan of the same
     * row at the same index.
     */
    List cardLabels = new ArrayList();
    List cardNumbers = new ArrayList();
    /**
     * ISO 4217 numeric codes, index-aligned with currencyNames, which backs currencySpinner.
     */
    List currencyCodes = new ArrayList();
    List currencyNames = new ArrayList();
    /**
     * Operator names shown in systemSpinner, with the articul of each row at the same index in
     * systemArticles.
     */
    List systemNames = new ArrayList();
    List systemArticles = new ArrayList();
    Spinner currencySpinner;
    Button chooseButton;
    ImageView photoView;
    /**
     * Latest camera thumbnail; null until onActivityResult receives one.
     */
    Bitmap photo;
    WalletHelper requestHelper = new WalletHelper();
    String rawName = "";
    String familyName = "";
    String givenName = "";
    String patronymicName = "";
    /**
     * Derived from the profile's f column by extractTag with tag "i". It stays empty when no
     * profile row matches the phone.
     */
    String encodedPassport = "";
    TagExtractor fieldCodec = new TagExtractor();
    SharedPreferences prefs;
    /**
     * Static, and set in onCreate from the package version code. It is passed as the database
     * version when opening the connection used for the card query.
     */
    public static int appVersionCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_money_transfer);
            ImageView closeButton = findViewById(R.id.back_button);
            this.prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);


            try {
                // If the lookup fails, appVersionCode keeps its previous static value, which is 0
                // on first use.
                appVersionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }
            String phone = this.prefs.getString("phone", "");

            SQLiteDatabase db = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode).getWritableDatabase();
            Cursor cr = null;
            try {
                // If several rows match the phone, the loop leaves the last row's values. If none
                // match, every name part stays empty.
                cr = db.rawQuery("select * from profile where phone =? ", new String[]{phone});
                while (cr.moveToNext()) {
                    familyName = cr.getString(cr.getColumnIndex("f")).trim();
                    givenName = cr.getString(cr.getColumnIndex("i")).trim();
                    patronymicName = cr.getString(cr.getColumnIndex("o")).trim();
                    // The passport is taken from the untouched f column before the next line
                    // overwrites familyName. Swapping the two lines would run the second
                    // extraction on already processed text.
                    encodedPassport = fieldCodec.extractTag("i", familyName, "");
                    familyName = fieldCodec.extractTag("f", familyName, "");
                }
            } catch (Exception e3) {

                Log.e("Error ", e3.getMessage());
            } finally {
                if (cr != null) {
                    cr.close();
                }
            }

            SQLiteDatabase db2 = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode).getWritableDatabase();
            Cursor cr2 = null;
            try {
                // Rows are sorted by name, so the preselected position 0 of systemSpinner is the
                // alphabetically first moneytransfer operator.
                cr2 = db2.rawQuery( "select * from operator where category='moneytransfer' order by name ", null);
                while (cr2.moveToNext()) {
                    systemNames.add(cr2.getString(cr2.getColumnIndex("name")));
                    systemArticles.add(cr2.getString(cr2.getColumnIndex("articul")));
                }
            } catch (Exception e2) {

                Log.e("Error ", e2.getMessage());
            } finally {
                if (cr2 != null) {
                    cr2.close();
                }
            }

            String phone2 = this.prefs.getString("phone", "");
            SQLiteDatabase db3 = new DatabaseHelper(this, "ObsaNiaWallet.db", null, appVersionCode).getWritableDatabase();
        try {
                // Reuses cr, which was closed above. Cards with mycard '2' are left out, and the
                // rest are listed by mn descending.
                cr = db3.rawQuery("select * from crd where phone =? and mycard<>'2' order by mn desc", new String[]{phone2});
                while (cr.moveToNext()) {
                    // For example, a pand of "X" and a saldok of "500.00" give the label "X
                    // (500.00)".
                    cardLabels.add(cr.getString(cr.getColumnIndex("pand")) + " (" + cr.getString(cr.getColumnIndex("saldok")) + ")");
                    cardNumbers.add(cr.getString(cr.getColumnIndex("pan")));
                }

            } catch (Exception e) {

            } finally {
                if (cr != null) {
                    cr.close();
                }
            }

            transferCodeInput = findViewById(R.id.transferCode);
            amountInput = findViewById(R.id.amount);
            promoInput = findViewById(R.id.promo);
            dcBonusInput = findViewById(R.id.dcbonus);
            passportInput = findViewById(R.id.passport);
            placeInput = findViewById(R.id.place);
            dateInput = findViewById(R.id.date);
            chooseButton = this.findViewById(R.id.choose);
            photoView = this.findViewById(R.id.imageView7);
            // With no profile row all three parts are empty, so the field receives just two
            // spaces.
            String rawFullName = this.familyName + " " + this.givenName + " " + this.patronymicName;
            dcBonusInput.setText(rawFullName);
            passportInput.setText(this.encodedPassport);
            promoInput.setVisibility(View.GONE);
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat curTimeFormat = new SimpleDateFormat("yyMMddHHmmss");
            this.transactionTime = curTimeFormat.format(cal.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            String currentDateandTime = sdf.format(cal.getTime());
            String agentPhone = this.prefs.getString("phone", "");
            closeButton.setOnClickListener(new MoneyTransferCloseListener(this));
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, cardLabels);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.cardSpinner = this.findViewById(R.id.spinnerCard);
            this.cardSpinner.setAdapter(arrayAdapter);
            this.cardSpinner.setPrompt("Выберите счет");
            this.cardSpinner.setSelection(0);

            ArrayAdapter systemAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, systemNames);
            systemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            systemSpinner = findViewById(R.id.spinnerSys);
            systemSpinner.setAdapter(systemAdapter);
            systemSpinner.setPrompt("Выберите систему");
            systemSpinner.setSelection(0);

            // RUR, at position 0, is preselected below. Adding a currency means inserting it into
            // both lists at the same position.
            currencyCodes.add("810");
            currencyCodes.add("840");
            currencyCodes.add("978");
            currencyCodes.add("972");
            currencyNames.add("RUR");
            currencyNames.add("USD");
            currencyNames.add("EUR");
            currencyNames.add("TJS");
            ArrayAdapter cusAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, currencyNames);
            cusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            currencySpinner = this.findViewById(R.id.spinnerCur);
            currencySpinner.setAdapter(cusAdapter);
            currencySpinner.setSelection(0);
            chooseButton.setOnClickListener(new CameraClickListener2(this));
            this.sendButton = this.findViewById(R.id.send);
            this.sendButton.setOnClickListener(new TransferSubmitListener(this));
        } catch (Throwable th) {
            throw th;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled, and resultCode is not consulted; a null data intent is
        // skipped.
        if (requestCode == 2 && data != null) {

            // When the capture intent carries no output URI, the camera returns a small thumbnail
            // Bitmap under the "data" extra. The same object is both shown and kept in photo.
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            photoView.setImageBitmap(bm);
            this.photo = bm;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. On grant, the capture intent is launched with
        // the request code 2 that onActivityResult expects; on denial, a long toast is shown.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 2);
            } else {
                Toast.makeText(this, "Доступ к камере запрещен!", Toast.LENGTH_LONG).show();
            }
        }
    }

}
