/*
 * Prepares a QR screen for the user's cards. onCreate reads the phone from shared preferences,
 * loads the labels and numbers of that phone's cards from the local crd table, and takes the first
 * card as selectedCard. It then shows a loading dialog that cannot be cancelled and runs
 * QrCodeRunnable. The create, choose-card and share buttons each get a listener holding this
 * activity.
 */
package obsania.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class WalletQR extends AppCompatActivity {

    private Button invocingButton;

    private ImageView shareButton;

    private Button changeCategoryButton;

    TextView valueView;

    ImageView qrView;
    ProgressDialog progressDialog;
    /**
     * cardLabels and cardNumbers are parallel; each label is pand followed by saldok in brackets,
     * and each number is pan.
     */
    List cardLabels = new ArrayList<>();
    List cardNumbers = new ArrayList<>();
    Spinner cardSpinner;
    WalletHelper helper = new WalletHelper();
    String pendingData="";
    String pendingPhone = "";
    EditText inputField;
    Activity activity = this;
    String selectedCard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_qr);
        ImageView booksClose =findViewById(R.id.back_button);
        booksClose.setOnClickListener(new QrCloseListener(this));
        qrView = (ImageView)findViewById(R.id.qrcode);
        shareButton = (ImageView)findViewById(R.id.share);
        ScrollView back = (ScrollView)findViewById(R.id.scroll);
        invocingButton = (Button)findViewById(R.id.createqr);
        changeCategoryButton = (Button)findViewById(R.id.choosecard);
        valueView = findViewById(R.id.value);
        SharedPreferences prefs = getSharedPreferences("mses",Context.MODE_PRIVATE);
        String phone = prefs.getString("phone","");
        // The database version comes from the static MenuHome.versionCode.
        DatabaseHelper dbHelper = new DatabaseHelper(this,"ObsaNiaWallet.db", null,MenuHome.versionCode);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Cards with mycard '2' are left out, and rows come in descending mn order.
            cursor = db.rawQuery("select * from crd where phone =? and mycard<>'2' order by mn desc", new String[]{phone});
            while (cursor.moveToNext()) {
                cardLabels.add(cursor.getString(cursor.getColumnIndex("pand")) +" ("+ cursor.getString(cursor.getColumnIndex("saldok"))+")");
                cardNumbers.add(cursor.getString(cursor.getColumnIndex("pan")));
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // The first card becomes the selected one; if its number is the phone followed by "0000",
        // the phone alone is used, so phone "900" with pan "9000000" gives "900".
        String cardnumber =  cardNumbers.get(0).toString();
        if(cardnumber.equals( phone+"0000"))
            cardnumber=prefs.getString("phone","");
        selectedCard=cardnumber;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // onCreate runs on the UI thread, so runOnUiThread runs QrCodeRunnable at once, while the
        // dialog is showing.
        runOnUiThread(new QrCodeRunnable(this));

        invocingButton.setOnClickListener(new CreateQrClickListener(this,prefs));
        changeCategoryButton.setOnClickListener(new CardPickClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener2(this));


    }
}
