/*
 * Plain holder for the icon and label views of one list row.
 */
package obsania.wallet;

import android.widget.ImageView;
import android.widget.TextView;

class RowHolder {
    public ImageView icon;
    public TextView label;
}
