/*
 * Shows a searchable grid of payment categories built from three parallel lists (names, icon
 * drawables, codes "1" to "14"). These are copied into filtered lists that the grid adapter, the
 * search watcher and the click handler receive through this activity. A tap stores the chosen
 * entry in the "mses" preferences and opens either WalletPayment or WalletProvider, depending on
 * paymentMode. Results of a ZXing scan are passed to WalletHelper.processPaymentUrl.
 */
package obsania.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

public class WalletCategory extends AppCompatActivity implements AdapterView.OnItemClickListener {

    EditText searchField;
    /**
     * The three filtered lists must keep the same length and order, because onItemClick reads all
     * of them by the same position.
     */
    List filteredNames = new ArrayList ();
    List filteredIcons = new ArrayList ();
    List filteredCodes = new ArrayList ();
    List nameItems = new ArrayList ();
    List iconItems = new ArrayList ();
    List codeItems = new ArrayList ();
    private SharedPreferences prefs;
    /**
     * Static, so the version code read in onCreate stays readable from other classes after this
     * activity is gone.
     */
    public static int appVersionCode;
    /**
     * Chooses the target screen and which preference keys onItemClick writes.
     */
    boolean paymentMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_category);

        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);

            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        // Index i of nameItems, codeItems and iconItems describe one category; for example "Такси"
        // sits at index 10 with code "11" and icon taxi.
        nameItems.add("Сотовая связь");
        nameItems.add("Интернет");
        nameItems.add("Телефония и NGN");
        nameItems.add("ТВ, Радио, Газеты");
        nameItems.add("Свет, Газ, Вода, Коммунальные услуги");
        nameItems.add("Зарубежные операторы");
        nameItems.add("Электронные деньги");
        nameItems.add("Социальные сети и игры");
        nameItems.add("Банки");
        nameItems.add("Другое");
        nameItems.add("Такси");
        nameItems.add("Образование");
        nameItems.add("Оплата налогов");
        nameItems.add("Оплата таможни");
        codeItems.add("1");
        codeItems.add("2");
        codeItems.add("3");
        codeItems.add("4");
        codeItems.add("5");
        codeItems.add("6");
        codeItems.add("7");
        codeItems.add("8");
        codeItems.add("9");
        codeItems.add("10");
        codeItems.add("11");
        codeItems.add("12");
        codeItems.add("13");
        codeItems.add("14");
        iconItems.add(R.drawable.tel2);
        iconItems.add(R.drawable.internet2);
        iconItems.add(R.drawable.ngn2);
        iconItems.add(R.drawable.tv2);
        iconItems.add(R.drawable.utility2);
        iconItems.add(R.drawable.zaroper2);
        iconItems.add(R.drawable.wallet2);
        iconItems.add(R.drawable.game2);
        iconItems.add(R.drawable.bank2);
        iconItems.add(R.drawable.others2);
        iconItems.add(R.drawable.taxi);
        iconItems.add(R.drawable.education);
        iconItems.add(R.drawable.tax);
        iconItems.add(R.drawable.customs);
        // The filtered lists start as full copies, so the grid shows every category before
        // anything is typed.
        filteredNames.addAll(nameItems);
        filteredIcons.addAll(iconItems);
        filteredCodes.addAll(codeItems);
        GridView view = (GridView) findViewById(R.id.gridCat);

        CategoryAdapter2 adapter = new CategoryAdapter2(this, this);
        view.setAdapter(adapter);
        view.setOnItemClickListener(this);
        searchField = (EditText) findViewById(R.id.search);
        searchField.addTextChangedListener(new CategorySearchWatcher(this, view));
        ImageView back = (ImageView) findViewById(R.id.back_button);

        back.setOnClickListener(new CategoryBackClickListener(this));
    }

    public WalletCategory() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, and those go
        // to the default handling.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            WalletHelper helper = new WalletHelper();
            // Contents are null when the scan is cancelled, and then nothing happens.
            if (scanResult.getContents() != null) {
                try {
                    // Any exception while processing shows the scanned text under an error title
                    // instead of crashing.
                    helper.processPaymentUrl(this, scanResult.getContents(), getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.showError(scanResult.getContents(), "Ошибка кода:", this);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent intent;
        // In payment mode only the code is stored under "art"; otherwise the name goes under "prv"
        // and the code under "cat". commit writes synchronously, so the next activity reads the
        // new values.
        if (paymentMode) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("art", filteredCodes.get(position).toString());
            ed.commit();
            intent = new Intent(this, WalletPayment.class);
        } else {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("prv", filteredNames.get(position).toString());
            ed.putString("cat", filteredCodes.get(position).toString());
            ed.commit();
            intent = new Intent(this, WalletProvider.class);
        }
        startActivity(intent);
    }

}
