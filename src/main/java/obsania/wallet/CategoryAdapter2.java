/*
 * Adapter over a WalletCategory's filtered lists. The count comes from filteredNames, and every
 * row is built by inflating a new layout. In paymentMode that layout is a text-only provider row;
 * otherwise it is a category row that also takes an icon from filteredIcons at the same position.
 * The category's lists are read on every call rather than copied.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;


class CategoryAdapter2 extends BaseAdapter {
    final WalletCategory category;
    private Context context;

    public CategoryAdapter2(WalletCategory category, Context context) {
        this.category = category;
        this.context = context;
    }

    @Override public int getCount() { return category.filteredNames.size(); }
    /**
     * getItem returns the position itself as an Integer, not an entry from the category's lists.
     */
    @Override public Object getItem(int position) { return Integer.valueOf(position); }
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This placeholder is always replaced by an inflated layout in one of the branches below.
        // convertView is never reused, so each call inflates a fresh row.
        View gridView = new View(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");

        if (category.paymentMode) {
            gridView = inflater.inflate(R.layout.provider_row, parent, false);
            TextView nameView = (TextView) gridView.findViewById(R.id.categoryValue);
            GeneratedOutlineSupport.setTextFromList(category.filteredNames, position, nameView);
        } else {
            gridView = inflater.inflate(R.layout.category_row, parent, false);
            ImageView iconView = (ImageView) gridView.findViewById(R.id.catImage);
            TextView nameView = (TextView) gridView.findViewById(R.id.categoryValue);
            // filteredIcons must hold Integer drawable ids and be at least as long as
            // filteredNames, because getCount uses only the names. A shorter icon list throws
            // IndexOutOfBoundsException here.
            iconView.setImageResource(((Integer) category.filteredIcons.get(position)).intValue());
            GeneratedOutlineSupport.setTextFromList(category.filteredNames, position, nameView);
        }
        return gridView;
    }
}
