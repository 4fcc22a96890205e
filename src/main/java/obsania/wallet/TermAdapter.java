/*
 * Feeds a list view from a GpsListFragment. The row count comes from the fragment's entries array,
 * and each row shows the strings at the same position in its items and selectedItems lists.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TermAdapter extends BaseAdapter {

    private Context context;
    final GpsListFragment owner;

    public TermAdapter(GpsListFragment fragment, Context context) {
        super();
        owner = fragment;
        this.context = context;
    }

    public int getCount() {
        return owner.entries.length;
    }

    public Object getItem(int position) {
        return owner.entries.length;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A new term_row view is inflated on every call, since convertView is not reused. items and
     * selectedItems need a String at each position below entries.length.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.term_row, parent, false);
        TextView titleView = (TextView) rowView.findViewById(R.id.term);
        TextView addressText = (TextView) rowView.findViewById(R.id.address);
        titleView.setText((String) owner.items.get(position));
        addressText.setText((String) owner.selectedItems.get(position));
        return rowView;
    }
}
