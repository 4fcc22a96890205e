/*
 * Lists the stored messages for the saved phone, newest date first. It uses a grid in the reused
 * activity_wallet_provider layout with that layout's search bar hidden. onCreate fills the
 * messages list from the local messages table before attaching WalletMessageAdapter. The back icon
 * closes the screen through MessageListCloseListener.
 */
package obsania.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class WalletMessageList extends AppCompatActivity {

    TextView toolbarTitle;
    List messages = new ArrayList();
    GridView messageGrid;
    private SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_provider);
        prefs = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Сообщения");
        LinearLayout searchLin = findViewById(R.id.search_lin);
        // INVISIBLE hides the search bar but keeps the space it takes in the layout, unlike GONE.
        searchLin.setVisibility(View.INVISIBLE);
        SQLiteDatabase database = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode).getWritableDatabase();
        Cursor cursor = null;
        try {
            messages.clear();
            String query = "select * from messages where phone = ? order by date desc";
            // The phone is bound as a parameter. With no saved phone, the empty-string default
            // matches only rows whose phone is empty.
            cursor = database.rawQuery(query, new String[]{prefs.getString("phone","")});
            while (cursor.moveToNext()) {
                // Only the message column is kept, one entry per row in the query's date order.
                messages.add((cursor.getString(cursor.getColumnIndex("message"))));
            }
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        messageGrid =  findViewById(R.id.gridCat);
        // Attached after the list is filled, so the adapter sees the full list from the start.
        messageGrid.setAdapter(new WalletMessageAdapter(this, this));

        ImageView closeIcon = findViewById(R.id.back_button);
        closeIcon.setOnClickListener(new MessageListCloseListener(this));
    }
}
