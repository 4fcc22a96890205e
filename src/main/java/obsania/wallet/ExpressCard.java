/*
 * Express card form: the user types a PAN and picks a source account from cards stored in the
 * local SQLite database for the saved phone. onCreate reads the app version code, stamps today's
 * date into dateString, and fills two parallel lists from the crd table. It then wires the PAN
 * text watcher, spinner listener and submit listener, each built with this activity. Because
 * displayItems and pans are filled together, a spinner position also indexes the matching pan.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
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

public class ExpressCard extends Activity {
    SharedPreferences preferences;
    ProgressDialog progressDialog;
    EditText panField;
    Spinner accountSpinner;
    Button yesButton;
    /**
     * Public static, so the value outlives this instance; it is also passed to DatabaseHelper as
     * the database version.
     */
    public static int appVersionCode;
    TcpClient apiClient;

    List displayItems = new ArrayList();
    List pans = new ArrayList();

    WalletHelper sessionStore = new WalletHelper();
    String tempQ = "";
    String dateString = "";
    String tempS = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_card);

        try {
            // If the lookup fails, the stack trace is printed and appVersionCode keeps its
            // previous value, which is 0 if it was never set.
            appVersionCode = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Настройка кнопки закрытия
        ImageView backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(new FinishClickListener8(ExpressCard.this));

        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);

        panField = findViewById(R.id.pan);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyMMdd");
        // yyMMdd gives six digits, two each for year, month and day, with no separators, taken in
        // the device's time zone.
        dateString = df.format(c.getTime());

        panField.addTextChangedListener(new ExpressCardTextWatcher(this));

        // Загрузка карт пользователя для спиннера выбора счета
        final String phone = preferences.getString("phone", "");
        DatabaseHelper sqHelper;
        Cursor cursor = null;
        sqHelper = new DatabaseHelper(this, "ObsaNiaWallet.db", null, appVersionCode);
        SQLiteDatabase db = sqHelper.getWritableDatabase();
        // Идем в бд и вытаскиваем карты
        try {
            // The phone is bound as a parameter; cards whose mycard column is '2' are left out.
            cursor = db.rawQuery("select * from crd where phone =? and mycard<>'2' ", new String[]{phone});
            while (cursor.moveToNext()) {
                String pandLocal = cursor.getString(cursor.getColumnIndex("pand"));
                String saldokLocal = cursor.getString(cursor.getColumnIndex("saldok"));
                // The label is pand followed by saldok in parentheses, e.g. pand 1234 and saldok
                // 50.00 give "1234 (50.00)"; pans gets the raw pan at the same index.
                displayItems.add(pandLocal + " (" + saldokLocal + ")");
                pans.add(cursor.getString(cursor.getColumnIndex("pan")));
            }

        } catch (Exception ex) {
            // A failure is only logged; items added before it remain, and the screen still opens
            // with them.
            Log.e("Error ", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Настройка адаптера спиннера
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, displayItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner = findViewById(R.id.spinner);
        accountSpinner.setAdapter(adapter);
        accountSpinner.setPrompt("Выбор счета");
        accountSpinner.setSelection(0);
        accountSpinner.setOnItemSelectedListener(new ExpressCardSpinnerListener(this));

        // Кнопка "Подтвердить" на форме
        yesButton = findViewById(R.id.yes_button);
        yesButton.setOnClickListener(new ExpressCardSubmitListener(this));
    }
}
