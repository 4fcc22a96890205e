/*
 * Holds a row's title and value TextViews; the constructor ignores its argument.
 */
package obsania.wallet;

import android.widget.TextView;

class ItemViewHolder {
    TextView titleView;
    TextView valueView;

    ItemViewHolder(DeviceListAdapter devicelistadapter) {
    }
}
