/*
 * Shows up to 50 of the newest rows of the local messages table as notifications, then sets their
 * status to '1'. The adapter is attached before the three lists are filled, and the grid is asked
 * to redraw afterwards. After the table work, onCreate calls MenuHome.instance.updateBadge. The
 * delete icon goes to ClearNotificationsClickListener and the back icon to FinishClickListener5.
 */
package obsania.wallet;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class WalletNotification extends AppCompatActivity {

    List notificationTitles = new ArrayList();
    List notificationMessages = new ArrayList();
    List notificationStatuses = new ArrayList();
    public static final int defaultStatus = 0;
    GridView notificationGrid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_notifications);
        getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        notificationGrid =  findViewById(R.id.gridNotif);
        notificationGrid.setAdapter(new NotificationAdapter(this, this));
        ImageView closeIcon = findViewById(R.id.back_button);
        ImageView delete = findViewById(R.id.delete);
        closeIcon.setOnClickListener(new FinishClickListener5(this));
        delete.setOnClickListener(new ClearNotificationsClickListener(this));
        SQLiteDatabase database = new DatabaseHelper(this, "ObsaNiaWallet.db", null, MenuHome.versionCode).getWritableDatabase();
        Cursor cursor = null;
        try
        {
            notificationTitles.clear();
            notificationMessages.clear();
            notificationStatuses.clear();
            // In SQLite, "limit 0,50" means offset 0 and count 50: at most 50 rows, skipping none.
            // Unlike the message list, this query does not filter by phone.
            String query = "select * from messages order by date desc limit 0,50";
            cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                notificationMessages.add(cursor.getString(cursor.getColumnIndex("message")));
                notificationTitles.add(cursor.getString(cursor.getColumnIndex("title")));
                // Each of the three lists gets one entry per row, so index i across them is the
                // same message.
                notificationStatuses.add(cursor.getString(cursor.getColumnIndex("status")));
            }
            // Every row with status '0' or '1' is set to '1', not just the 50 shown. Rows with
            // other statuses stay as they are. This runs after the read, so the lists keep the
            // statuses from before this visit.
            query = "update messages set status='" + "1" + "' where status in('" + "0" + "','" + "1" + "')";
            database.execSQL(query);
            // Requests a redraw now that the lists hold the rows.
            notificationGrid.invalidate();
        } catch(Exception e){
            Log.e("Error ", e.getMessage());
        }finally {
            if (cursor != null) cursor.close();


            try
            {
                // Placed inside finally so the badge update runs whether or not the table work
                // failed. A null MenuHome.instance ends up in the catch and is only printed.
                MenuHome.instance.updateBadge();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
