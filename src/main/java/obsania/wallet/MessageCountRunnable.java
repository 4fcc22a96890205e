/*
 * Counts messages with status 0, 2 or 3 in the local database, stores the count in the static
 * MenuHome.unreadCount and updates the bell badge's text and visibility. Because it touches a
 * view, it must run on the UI thread.
 */
package obsania.wallet;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import com.android.tools.r8.GeneratedOutlineSupport;


class MessageCountRunnable implements Runnable {

   final MenuHome home;

   @Override public void run() {
      DatabaseHelper dh = new DatabaseHelper(home, "ObsaNiaWallet.db", null, MenuHome.versionCode);
      Cursor crs = null;
      SQLiteDatabase sqld = dh.getWritableDatabase();
      try {
         // The count query returns one row; if it fails, unreadCount keeps its previous value and
         // the badge shows that.
         crs = sqld.rawQuery("select count(*) cnt from messages where status in('0','2','3')", null);
         while (crs.moveToNext()) MenuHome.unreadCount = Integer.parseInt(crs.getString(crs.getColumnIndex("cnt")));
      } catch (Exception e) {
      } finally {
         if (crs != null) crs.close();
      }

      home.bellBadge.setText(String.valueOf(MenuHome.unreadCount));
      // Counts above 99 are capped for display: 150 shows as "+99".
      if (MenuHome.unreadCount > 99) home.bellBadge.setText(GeneratedOutlineSupport.newBuilder("+").append(Math.min(MenuHome.unreadCount, 99)).toString());
      if (MenuHome.unreadCount > 0) home.bellBadge.setVisibility(View.VISIBLE);
      // A zero count hides the badge with GONE so it takes no layout space.
      if (MenuHome.unreadCount == 0) {
         int visibility = home.bellBadge.getVisibility();
         if (visibility != View.GONE) home.bellBadge.setVisibility(View.GONE);
      }
   }

   MessageCountRunnable(final MenuHome main) {
      home = main;
   }
}
