/*
 * Grid adapter for WalletMenuFragment: owner.gridColumns gives the item count, and each cell
 * inflates category_row with the icon and label found at the same index of two fixed five-entry
 * arrays.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class CategoryAdapter extends BaseAdapter {
    private Context context;
    final WalletMenuFragment owner;

    public CategoryAdapter(final WalletMenuFragment owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public int getCount() {
        // gridColumns must stay at most 5, because getView indexes the five-entry arrays by
        // position and a higher position throws ArrayIndexOutOfBoundsException.
        return this.owner.gridColumns;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View inflate, final ViewGroup viewGroup) {
        final String[] array = {"Платежи", "Переводы", "Курсы валют", "Шаблоны", "Операции"};
        final View view = new View(this.context);
        // A new row is inflated on every call; the passed convertView is overwritten and never
        // reused.
        inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.category_row, viewGroup, false);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.catImage);
        final TextView textView = (TextView) inflate.findViewById(R.id.categoryValue);
        // Icons and labels pair by index, e.g. position 2 shows R.drawable.other with "Курсы
        // валют".
        imageView.setImageResource(new int[]{R.drawable.tel, R.drawable.internet, R.drawable.other, R.drawable.zar, R.drawable.account}[position]);
        textView.setText(array[position]);
        return inflate;
    }
}
