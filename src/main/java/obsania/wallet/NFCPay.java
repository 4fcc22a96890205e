/*
 * Shows a contactless-payment screen. On creation it reads the signed-in phone's cards from the
 * local SQLite table crd into three parallel lists and shows their labels as radio rows in a grid.
 * It also loads a GIF into an animation block that starts hidden. The phone number comes from the
 * "mses" preferences, and the database helper is opened with the installed version code. The close
 * icon and pay button are handled by listener classes that receive this activity, so they can
 * reach its lists, selectedIndex and views.
 */
package obsania.wallet;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import tr.com.cyravex.gifviewplayer.GifMovieView;

public class NFCPay extends AppCompatActivity {

    Activity activity = this;
    /**
     * Static, so every instance shares one reference, and each onCreate reassigns it.
     */
    static SharedPreferences preferences;
    public static int versionCode;
    /**
     * cardNames, cardNumbers and cardCodes are parallel: index i in each describes the same crd
     * row, so they are cleared and filled together.
     */
    List cardNames = new ArrayList();
    List cardNumbers = new ArrayList();
    List cardCodes = new ArrayList();
    /**
     * Starts at 0, which is the first card in the query's order (highest mn first).
     */
    int selectedIndex = 0;
    GridView cardGrid;
    Button payButton;
    GifMovieView gifView;
    LinearLayout linearBlock,animeBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_pay);
        ImageView close = findViewById(R.id.back_button);
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        try {
            // If the lookup fails, versionCode keeps its earlier value (0 on first use), and that
            // value is still passed to DatabaseHelper below.
            versionCode = getApplicationContext().getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String phonenumber = preferences.getString("phone", "");
        Cursor cursor = null;
        // Clearing first keeps the lists from doubling if onCreate runs again on the same
        // instance.
        cardNames.clear();cardNumbers.clear();cardCodes.clear();
        DatabaseHelper dbHelper = new DatabaseHelper(this, "ObsaNiaWallet.db", null, versionCode);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Leaves out rows whose mycard is '2' and rows of bank 'DCB', newest mn first.
            cursor = db.rawQuery("select * from crd where phone = ? and mycard<>'2' and bank<>'DCB' order by mn desc", new String[]{phonenumber});
            while (cursor != null && cursor.moveToNext()){
                // Label is pand plus saldok in parentheses, e.g. pand "Main" and saldok "120.50"
                // give "Main (120.50)".
                cardNames.add(cursor.getString(cursor.getColumnIndex("pand"))+" ("+cursor.getString(cursor.getColumnIndex("saldok"))+")");
                cardNumbers.add(cursor.getString(cursor.getColumnIndex("pan")));
                cardCodes.add(cursor.getString(cursor.getColumnIndex("code")));
            }
        } catch (Exception e) {
            // the card list keeps what was read so far
        } finally {
            // Closing in finally releases the cursor and database even when a read throws part way
            // through.
            if (cursor != null) cursor.close();
            db.close();
        }
        preferences.edit();

        close.setOnClickListener(new FinishClickListener(this));
        // The cast requires the layout's radioGridview to be an ExpandableHeightGridView, or this
        // throws ClassCastException.
        cardGrid = (ExpandableHeightGridView) findViewById(R.id.radioGridview);
        CardRadioAdapter cardAdapter = new CardRadioAdapter
                (this, this, R.layout.layout_linear_with_rb, R.id.cardText, cardNames);
        cardGrid.setAdapter(cardAdapter);
        ViewGroup payBlock = findViewById(R.id.payment);
        payButton = findViewById(R.id.pay);
        linearBlock = findViewById(R.id.linearblock);
        animeBlock = findViewById(R.id.animeblock);
        // The animation block is hidden at start, so only linearBlock shows until other code
        // changes its visibility.
        animeBlock.setVisibility(View.GONE);
        gifView = findViewById(R.id.gifViewPlayer);
        gifView.setResourceId(R.drawable.behavioral_contactless);
        gifView.setMovie(gifView.getMovie());
        payButton.setOnClickListener(new NfcPayClickListener(this));
    }

}
