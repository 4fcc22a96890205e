/*
 * Identification form: onCreate pre-fills last, first and middle name, passport number and
 * birthday from the profile table in the local database for the saved phone. It then attaches the
 * close, camera, submit and date-picker listeners, each built with this activity. A photo arrives
 * in two steps: once camera permission is granted under request code 1, onRequestPermissionsResult
 * starts ACTION_IMAGE_CAPTURE under code 2, and onActivityResult shows the returned thumbnail and
 * keeps it in photo. calendar and dateSetListener are set in onCreate, so they exist before the
 * birthday field's click listener can run.
 */
package obsania.wallet;

import android.content.Context;
import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class Identification extends AppCompatActivity {

    SharedPreferences preferences;
    ProgressDialog progressDialog;
    EditText lastNameField;
    EditText firstNameField;
    EditText middleNameField;
    EditText birthdayField;
    EditText addressField;
    EditText innField;
    EditText passportField;
    EditText placeField;
    EditText dateField;
    Bitmap photo;
    ImageView photoView;
    Button sendButton;
    Button chooseButton;

    TcpClient apiClient;

    Calendar calendar;
    DatePickerDialog.OnDateSetListener dateSetListener;

    WalletHelper sessionStore = new WalletHelper();
    String tempL = "";
    String requestData;
    String lastName = "", firstName = "", middleName = "", birthday, passportNumber="";
    TagExtractor nameHelper = new TagExtractor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indentification);

        // Кнопка закрытия
        ImageView backBtn = findViewById(R.id.back_button);
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);

        int appVersionCode = 0;
        try {
            appVersionCode = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        lastNameField = (EditText) findViewById(R.id.lastname);
        firstNameField = (EditText) findViewById(R.id.name);
        middleNameField = (EditText) findViewById(R.id.middlename);
        birthdayField = (EditText) findViewById(R.id.birthday);
        addressField = (EditText) findViewById(R.id.address);
        innField = (EditText) findViewById(R.id.inn);
        passportField = (EditText) findViewById(R.id.passport);
        placeField = (EditText) findViewById(R.id.place);
        dateField = (EditText) findViewById(R.id.date);

        photoView = (ImageView) findViewById(R.id.imageView7);
        sendButton = (Button) findViewById(R.id.send);

        chooseButton = (Button) findViewById(R.id.choose);

        calendar = Calendar.getInstance();
        DatabaseHelper sqHelper;
        final String phone = preferences.getString("phone", "");
        Cursor cursor = null;

        // The database version is MenuHome.versionCode, a static field of another screen.
        sqHelper = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode);
        SQLiteDatabase db = sqHelper.getWritableDatabase();
        try {
            // If several rows match, each pass overwrites the fields, so the last row wins.
            cursor = db.rawQuery("select * from profile where phone =? ", new String[]{phone});
            while (cursor.moveToNext()) {
                lastName = cursor.getString(cursor.getColumnIndex("f")).trim();
                firstName = cursor.getString(cursor.getColumnIndex("i")).trim();
                middleName = cursor.getString(cursor.getColumnIndex("o")).trim();
                birthday = cursor.getString(cursor.getColumnIndex("birthday")).trim();
                // Both extractions read the raw f column held in lastName, so the passport number
                // must be taken before lastName is overwritten with its own extracted value.
                passportNumber = nameHelper.extractTag("i", lastName, "");
                lastName = nameHelper.extractTag("f", lastName, "");

            }
        } catch (Exception ex) {
            // A failed query or column read is only logged; fields set before it keep their
            // values, and the form still opens.
            Log.e("Error ", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        lastNameField.setText(lastName);
        firstNameField.setText(firstName);
        middleNameField.setText(middleName);
        passportField.setText(passportNumber);
        // Reorders the stored text as characters from index 6 on, then 4–5, then 0–3, joined by
        // dots, e.g. ABCDEFGH becomes GH.EF.ABCD. Exactly six characters give an empty first part,
        // and shorter or missing values are not shown.
        if (birthday != null && birthday.length() >=6) birthdayField.setText(birthday.substring(6) + "." + birthday.substring(4, 6) + "." + birthday.substring(0, 4));
        backBtn.setOnClickListener(new IdentificationCloseListener(Identification.this));

        chooseButton.setOnClickListener(new CameraClickListener(this));

        // Кнопка отправки формы
        sendButton.setOnClickListener(new IdentificationSubmitListener(this));

        // Set in onCreate, so it exists before any click on the birthday field.
        dateSetListener = new DatePickListener(this);
        birthdayField.setOnClickListener(new IdentificationDatePickerListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && data != null) {
            // Without an output URI, ACTION_IMAGE_CAPTURE returns a small thumbnail Bitmap in the
            // "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            photoView.setImageBitmap(bitmap);
            // photo holds the latest thumbnail; each new capture replaces it.
            photo = bitmap;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the camera permission request; index 0 is its single permission.
        if (requestCode == 1) {
            // Пользователь дал разрешение
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Request code 2 is what onActivityResult matches in order to read the photo.
                startActivityForResult(takePicture, 2);
            }
            // Пользователь не дал разрешение
            else Toast.makeText(this, "Доступ к камере запрещен!", Toast.LENGTH_LONG).show();
        }
    }
}
