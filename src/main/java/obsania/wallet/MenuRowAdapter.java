/*
 * List adapter that renders each entry, which must be a CurrencyItem, as a row with a title and
 * icon, reusing recycled views through a RowHolder kept in the view tag.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MenuRowAdapter extends BaseAdapter
{
	List		items;
	LayoutInflater	inflater;
	
	public MenuRowAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int location)
	{
		// getItem gives null for every position and getItemId 0, so code needing an entry reads
		// items directly.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		RowHolder holder = null;

		CurrencyItem item = (CurrencyItem) items.get(position);

		if (vi == null)
			vi = inflater.inflate(R.layout.row, null);
		if (vi != null)
		{
			if (vi.getTag() == null)
			{
				holder = new RowHolder();
				holder.label = (TextView) vi.findViewById(R.id.row_title);
				holder.icon = (ImageView) vi.findViewById(R.id.row_icon);
				vi.setTag(holder);
			} else
				holder = (RowHolder) vi.getTag();
		}
		holder.label.setText(item.getTitle());
		item.loadIcon(context);
		// A resource of -1 leaves the icon untouched, so a recycled row keeps the previous item's
		// image.
		if (item.getIconRes() != -1)
			holder.icon.setImageResource(item.getIconRes());

		return vi;
	}

	private Context	context;
}
