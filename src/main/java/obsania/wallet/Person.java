/*
 * Lets the user view and edit their profile. onCreate reads the profile row for the stored phone,
 * pulls tagged values out of its f column, and fills the name, INN, address, birthday, gender and
 * number fields. saveProfile joins these fields and two stored preferences into one
 * "$|$"-separated message ending in "##" and starts PersonUpdateTask with it. It waits half a
 * second, and if paymentService is still unset, it shows a connection error. The gender spinner
 * and save button go to listener classes that receive this activity.
 */
package obsania.wallet;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Person extends AppCompatActivity {

    SharedPreferences preferences;
    TcpClient paymentService;
    /**
     * gender holds a spinner index as text: "0" for the first item, "1" for the second.
     */
    String requestData = "",phone,lastName="",firstName="",middleName="",cardNumber="",birthday="",inn="",gender="0",address="";
    WalletHelper helper = new WalletHelper();
    ProgressDialog progressDialog;
    EditText lastNameField, firstNameField, middleNameField, addressField, dayField, monthField, yearField, innField, phoneField;
    Spinner genderSpinner;
    Button saveButton;
    TagExtractor converter = new TagExtractor();

    /**
     * Callers get the same fixed text on every path; any Throwable, such as from a null
     * progressDialog, is swallowed.
     */
    static String saveProfile(Person person) {
        try {
            person.requestData = "";
            // Eleven values joined by "$|$" after the "OCPRF" prefix: phone, pass, pincode, last,
            // first and middle name, card number, birthday, address, INN, gender, then "##", e.g.
            // gender "1" ends the message with "$|$1##".
            person.requestData = "OCPRF" + person.phone+ "$|$" + person.preferences.getString("pass", "") + "$|$"
                    + person.preferences.getString("pincode", "") + "$|$" + person.lastName + "$|$" + person.firstName + "$|$"
                    + person.middleName + "$|$" + person.cardNumber + "$|$" + person.birthday + "$|$" + person.address + "$|$" + person.inn + "$|$"
                    + person.gender + "##";
            new PersonUpdateTask(person).execute("");

            try {
                // The pause on the calling thread gives PersonUpdateTask time to set
                // paymentService before the null check below.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (person.paymentService == null) {
                Toast.makeText(person, R.string.errorconnect,
                        Toast.LENGTH_LONG).show();
                person.progressDialog.dismiss();
                try {
                    // A further two-second block on the calling thread after the error toast.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (Throwable fail) {
        }
        return "Не удалось изменить данные";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        phone = preferences.getString("phone", "");
        ImageView close = (ImageView) findViewById(R.id.back_button);
        String phonenumber = phone;
        Cursor cursor = null;
        DatabaseHelper dbHelper = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // If several rows match, each pass overwrites the fields, so the last row wins.
            cursor = db.rawQuery("select * from profile where phone = ? ", new String[]{phonenumber});
            while (cursor != null && cursor.moveToNext()) {
                lastName = cursor.getString(cursor.getColumnIndex("f")).trim();
                firstName = cursor.getString(cursor.getColumnIndex("i")).trim();
                middleName = cursor.getString(cursor.getColumnIndex("o")).trim();
                birthday = cursor.getString(cursor.getColumnIndex("birthday")).trim();
                gender = cursor.getString(cursor.getColumnIndex("gender")).trim();
                cardNumber = cursor.getString(cursor.getColumnIndex("p")).trim();
                // "f" or "F" maps to "1", the second spinner item; every other value maps to "0".
                gender = ((gender.equals("f") || gender.equals("F")) ? "1" : "0");
                // inn and address are read from the raw f value before lastName is replaced by its
                // own tag, so this order must stay.
                inn = converter.extractTag("i", lastName, "");
                address = converter.extractTag("a", lastName, "");
                lastName = converter.extractTag("f", lastName, "");
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, "Мужской, Женский".split(","));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner = (Spinner) findViewById(R.id.gender);
        genderSpinner.setAdapter(adapter);
        genderSpinner.setPrompt("Выбор префикса");
        // parseInt is safe on this path because gender is always "0" or "1" by now.
        genderSpinner.setSelection(Integer.parseInt(gender));
        genderSpinner.setOnItemSelectedListener(new PersonSpinnerListener(this));

        lastNameField = (EditText) findViewById(R.id.lastname);
        firstNameField = (EditText) findViewById(R.id.name);
        middleNameField = (EditText) findViewById(R.id.middlename);
        innField = (EditText) findViewById(R.id.INN);
        addressField = (EditText) findViewById(R.id.address);
        dayField = (EditText) findViewById(R.id.dd);
        monthField = (EditText) findViewById(R.id.mm);
        yearField = (EditText) findViewById(R.id.yy);
        phoneField = (EditText) findViewById(R.id.number);
        lastNameField.setText(lastName);
        firstNameField.setText(firstName);
        middleNameField.setText(middleName);
        innField.setText(inn);
        addressField.setText(address);
        // Expects year, month, day as eight digits, e.g. "12345678" gives year "1234", month "56",
        // day "78"; shorter values leave the fields empty.
        if (birthday.length() > 7) {
            dayField.setText(birthday.substring(6));
            monthField.setText(birthday.substring(4, 6));
            yearField.setText(birthday.substring(0, 4));
        }
        // The number field shows the profile's p column, not the login phone.
        phoneField.setText(cardNumber);

        close.setOnClickListener(new PersonFinishClickListener(this));
        saveButton = (Button) findViewById(R.id.yes_button);
        saveButton.setOnClickListener(new PersonSubmitClickListener(this));
    }
}
