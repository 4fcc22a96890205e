package obsania.wallet;

import android.database.Cursor;

/** The number of unread messages (status 0, 2 or 3) that the bell of the main screen shows. */
class WalletCheckMsg {
    static int count() {
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(MenuHome.instance, "ObsaNiaWallet.db", null, MenuHome.versionCode);
            cursor = helper.getWritableDatabase().rawQuery("select count(*) from messages where status in('0','2','3')", null);
            MenuHome.unreadCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            MenuHome.unreadCount = 0;
        } finally {
            if (cursor != null) cursor.close();
        }
        return MenuHome.unreadCount;
    }
}
