/*
 * Prepares a form for creating a QR payment request. It loads the phone's cards (except mycard
 * '2') into parallel name and number lists, shows the names in a spinner, and fills the amount
 * from the saved "summ" preference. It also records a creation timestamp and a default expiry 31
 * days ahead. These values and the views stay on the instance for ExpiryDateClickListener and
 * QrSubmitClickListener, which receive this activity. The database helper is opened with the
 * installed version code.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewQRCode extends Activity {

    SharedPreferences preferences;
    /**
     * Parallel to cardNumbers: spinner position i names the card whose number is cardNumbers[i].
     */
    List cardNames = new ArrayList();
    List cardNumbers = new ArrayList();
    Spinner accountSpinner;
    public static int versionCode;
    EditText amountField;
    EditText dateField;
    DatePickerDialog datePicker;
    Button yesButton;
    /**
     * createdMillis holds the same instant as timestamp, as epoch milliseconds.
     */
    long createdMillis, zeroValue;
    /**
     * timestamp is twelve digits, two each for year, month, day, hour, minute and second;
     * expiryDate is six digits, year, month and day.
     */
    String timestamp = "", expiryDate = "", emptyText = "";
    ProgressDialog progressDialog;
    TcpClient paymentService;
    WalletHelper messageDialog = new WalletHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_qrcode);
        try {
            // On failure versionCode keeps its earlier value (0 on first use), which
            // DatabaseHelper then receives.
            versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        ImageView close = findViewById(R.id.back_button);
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        String phonenumber = preferences.getString("phone", "");
        Cursor cursor = null;
        DatabaseHelper dbHelper = new DatabaseHelper(this, "ObsaNiaWallet.db", null, versionCode);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Unlike the contactless screen's query, cards of bank 'DCB' are kept here.
            cursor = db.rawQuery("select * from crd where phone = ? and mycard<>'2' order by mn desc", new String[]{phonenumber});
            while (cursor != null && cursor.moveToNext()) {
                cardNames.add(cursor.getString(cursor.getColumnIndex("pand"))+" ("+cursor.getString(cursor.getColumnIndex("saldok"))+")");
                cardNumbers.add(cursor.getString(cursor.getColumnIndex("pan")));
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            // Only the cursor is closed here.
            if (cursor != null) cursor.close();
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        timestamp = sdf.format(cal.getTime());
        createdMillis = cal.getTimeInMillis();
        sdf = new SimpleDateFormat("yyMMdd");
        // A fresh Calendar is taken so the expiry is counted from now, not from the already
        // formatted instance.
        cal = Calendar.getInstance();
        // Adding 31 days lets Calendar roll over month and year ends.
        cal.add(Calendar.DAY_OF_MONTH, 31);
        expiryDate = sdf.format(cal.getTime());
        zeroValue = 0;
        close.setOnClickListener(new QrCloseListener2(this));
        amountField = findViewById(R.id.amount);
        // Empty when no amount was saved under "summ".
        amountField.setText(preferences.getString("summ",""));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cardNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner = (Spinner) findViewById(R.id.spinner);
        accountSpinner.setAdapter(adapter);
        accountSpinner.setPrompt("Выбор счета");
        // Position 0 is the first card by mn descending; with no cards the spinner is empty.
        accountSpinner.setSelection(0);
        accountSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener2(this));

        dateField = (EditText) findViewById(R.id.date);
        dateField.setOnClickListener(new ExpiryDateClickListener(this));
        yesButton = (Button) findViewById(R.id.yes_button);
        yesButton.setOnClickListener(new QrSubmitClickListener(this));
    }
}
