/*
 * Handles the confirm button of a clear-notifications dialog. It empties the notification screen's
 * in-memory title, message and status lists, deletes every row of the messages table, refreshes
 * the home badge, and then closes the screen after a short pause.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class ClearMessagesClickListener implements DialogInterface.OnClickListener{
final ClearNotificationsClickListener owner;



    @Override
    public void onClick(DialogInterface dialog, int id) {
        int status = WalletNotification.defaultStatus;


        // A fresh helper on each click; it is closed in finally even when the delete fails.
        SQLiteOpenHelper dbHelper = new DatabaseHelper(owner.notification, "ObsaNiaWallet.db", null, MenuHome.versionCode);


        try {
            owner.notification.notificationTitles.clear();
            owner.notification.notificationMessages.clear();
            owner.notification.notificationStatuses.clear();
            dbHelper.getWritableDatabase().execSQL("delete from messages");
        }catch(Exception ex){
            Log.e("Error ", ex.getMessage());
        } finally {
            dbHelper.close();
            // The badge refresh has its own try, so a failure there cannot skip the finish below.
            try {
                MenuHome.instance.updateBadge();
            }catch(Exception ee) {
                ee.printStackTrace();
            }
        }
        try {
            // Blocks the UI thread for half a second before the screen closes.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        owner.notification.finish();
    }


    ClearMessagesClickListener(ClearNotificationsClickListener activity){
        this.owner = activity;
    }
}
