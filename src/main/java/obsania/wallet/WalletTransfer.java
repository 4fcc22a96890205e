/*
 * Lists transfer options in a grid and routes a tap to the matching screen or loader. onCreate
 * fills four parallel lists, titles, subtitles, icons and codes, with one entry per option in the
 * same order, so a grid position indexes all four. The entries are a fixed in_cards option, one
 * per row of the operators table with tip 'tr', then two fixed instruction options. onItemClick
 * reads the tapped code: the three fixed codes have their own actions, a numeric code is stored in
 * the "mses" preferences before WalletPayment2 opens, and any other code starts
 * WalletTransferRunnable with the position.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class WalletTransfer extends AppCompatActivity implements AdapterView.OnItemClickListener {
    SharedPreferences prefs;
    String artCode;
    ProgressDialog progressDialog;
    ApiService apiService;
    List titles = new ArrayList();
    List subtitles = new ArrayList();
    List icons = new ArrayList();
    List codes = new ArrayList();
    Activity activity = this;
    String selectedCode = "";
    String currency;
    String text;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wallet_transfer);
        this.prefs = this.getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        SQLiteDatabase db = (new DatabaseHelper(this, "ObsaNiaWallet.db", (SQLiteDatabase.CursorFactory)null, MenuHome.versionCode)).getWritableDatabase();
        Cursor ca = null;

        try {
            this.titles.clear();
            this.subtitles.clear();
            this.icons.clear();
            this.codes.clear();
            this.titles.add("Между своими картами");
            this.subtitles.add("Переводы между своими картами");
            this.icons.add(R.drawable.ic_perevod_24dp);
            this.codes.add("in_cards");
            Cursor ca2 = db.rawQuery("select * from operators where tip='" + "tr" + "'", (String[])null);
            ca = ca2;

            // Each row adds exactly one entry to every list; when the cursor runs out, the two
            // fixed entries are appended and the loop ends. With three operator rows the grid
            // holds 1 + 3 + 2 = 6 items, with operators at positions 1 to 3.
            while(true) {
                if (!ca2.moveToNext()) {
                    this.titles.add("Со Сбербанк Онлайн в Таджикистан");
                    this.subtitles.add("Инструкция перевода денежных средств со Сбербанк Онлайн на карты DC");
                    this.icons.add(R.drawable.sberbank);
                    this.codes.add("from_sber_to_tajikistan");
                    this.titles.add("С российской карты в Таджикистан");
                    this.subtitles.add("Инструкция пополнения счета с российской карты на карты DC");
                    this.icons.add(R.drawable.transfer);
                    this.codes.add("from_russian_card_to_tajikistan");
                    break;
                }

                // The subtitle comes from the last operator row with the same articul, or is empty
                // when there is none, keeping subtitles aligned with titles.
                Cursor subt = db.rawQuery("select * from operator where articul=?", new String[]{ca2.getString(ca2.getColumnIndex("articul"))});
                if (subt.moveToLast()) {
                    this.subtitles.add(subt.getString(subt.getColumnIndex("info")));
                } else {
                    this.subtitles.add("");
                }

                this.titles.add(ca2.getString(ca2.getColumnIndex("name")));
                this.codes.add(ca2.getString(ca2.getColumnIndex("articul")));
                String image_article = ca2.getString(ca2.getColumnIndex("image"));
                // Image names shorter than four characters fall back to the default credit icon
                // name.
                if (image_article.length() < 4) {
                    image_article = "ic_credit_24dp";
                }

                int image;
                try {
                    // getIdentifier returns 0 rather than throwing when no drawable has that name,
                    // so the catch covers exceptions only and an unknown name yields icon id 0.
                    image = this.getResources().getIdentifier(image_article, "drawable", this.getPackageName());
                } catch (Exception e) {
                    image = R.drawable.ic_credit_24dp;
                }

                this.icons.add(image);
            }
        } catch (Exception e) {
        } finally {
            // Any exception while building ends the list silently with the entries added so far,
            // without the two trailing fixed options; ca is set right after the query, so this
            // finally closes the operators cursor either way.
            if (ca != null) {
                ca.close();
            }

        }

        GridView gridTransfer = this.findViewById(R.id.gridTransfer);
        gridTransfer.setAdapter(new TransferCategoryAdapter(this, this));
        gridTransfer.setOnItemClickListener(this);
        ImageView back = this.findViewById(R.id.back_button);
        back.setOnClickListener(new FinishClickListener9(this));
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.selectedCode = this.codes.get(position).toString();
        int art;
        SharedPreferences.Editor ed;
        if (this.codes.get(position).equals("from_sber_to_tajikistan")) {
            Intent tlPay = new Intent(this, WalletInstruction.class);
            tlPay.putExtra("action", "from_sber_to_tajikistan");
            this.startActivity(tlPay);
        } else if (this.codes.get(position).equals("in_cards")) {
            Intent tlPay = new Intent(this, WalletInCards.class);
            ed = this.prefs.edit();
            // The in_cards option always stores art 133 before opening WalletInCards.
            ed.putString("art", "133");
            ed.commit();
            this.startActivity(tlPay);
        } else if (this.codes.get(position).equals("from_russian_card_to_tajikistan")) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Загрузка...");
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.show();
            this.progressDialog.setCancelable(false);
            Thread thread = new Thread(new TransferRequestRunnable(this));
            thread.start();
        } else {
            // Codes that are not integers become 0: '245' opens the payment screen, while 'abc',
            // or '0' itself, starts the loader.
            try {
                art = Integer.parseInt(this.codes.get(position).toString());
            } catch (NumberFormatException e) {
                art = 0;
            }

            if (art == 0) {
                this.progressDialog = new ProgressDialog(this.activity);
                this.progressDialog.setMessage("Загрузка...");
                this.progressDialog.setProgressStyle(0);
                this.progressDialog.show();
                this.progressDialog.setCancelable(false);
                Thread thread = new Thread(new WalletTransferRunnable(this, position));
                thread.start();
            } else {
                // currency and text are reset to empty and saved with art; commit() writes
                // synchronously, so the values are stored before WalletPayment2 starts.
                this.currency = "";
                this.text = "";
                ed = this.prefs.edit();
                ed.putString("art", this.selectedCode);
                ed.putString("currancy", this.currency);
                ed.putString("text", this.text);
                ed.commit();
                Intent tlPay = new Intent(this, WalletPayment2.class);
                this.startActivity(tlPay);
            }
        }

    }
}
