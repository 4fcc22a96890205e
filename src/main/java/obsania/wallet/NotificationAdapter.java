/*
 * Builds one row per notification title from the lists of WalletNotification, read in parallel by
 * position: titles, messages and statuses. Each call inflates a new notif_row, tints it when the
 * status is "0" or "5", and fills in the title and message text.
 */
package obsania.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;


class NotificationAdapter extends BaseAdapter {
   final WalletNotification notification;
   private Context context;

   public NotificationAdapter(WalletNotification notification, Context context) {
      this.notification = notification;
      this.context = context;
   }

   public int getCount() {
      // The count comes from the title list, so the message and status lists need at least as many
      // entries.
      return notification.notificationTitles.size();
   }

   public Object getItem(int position) {
      return position;
   }

   public long getItemId(int position) {
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      new View(context);
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      View row = inflater.inflate(R.layout.notif_row, parent, false);
      // unread notifications get a highlighted background
      if (notification.notificationStatuses.get(position).equals("0") || notification.notificationStatuses.get(position).equals("5")) {
         // Other statuses keep the layout's default background; rows are never reused, so nothing
         // needs resetting.
         row.setBackgroundColor(Color.parseColor("#e1f4fa"));
      }

      TextView titleView = (TextView)row.findViewById(R.id.newstitle);
      TextView messageView = (TextView)row.findViewById(R.id.message);
      TextView dateView = (TextView)row.findViewById(R.id.date);
      GeneratedOutlineSupport.setTextFromList(notification.notificationTitles, position, titleView);
      GeneratedOutlineSupport.setTextFromList(notification.notificationMessages, position, messageView);
      return row;
   }
}
