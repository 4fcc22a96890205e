/*
 * Shows a RecyclerView list of TextBean rows that can end in a loading row. Null entries get view
 * type 2, a progress row, and all other entries get view type 1, a text row. addLoadingItem
 * appends a null and removeLoadingItem drops the last entry. Neither one notifies the adapter of
 * the change.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class RowAdapter extends RecyclerView.Adapter
{
List items;
Context context;




public RowAdapter(Context ctx, List items)
{
this.context = ctx;
this.items = items;
}

@Override
public int getItemCount()
{
return items.size();
}

@Override
public long getItemId(int position)
{
// The position itself serves as the item id.
return position;
}

@Override
public int getItemViewType(int position)
{
return (items.get(position) != null) ? 1 : 2 ;
}
@Override
public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
{
    // Progress rows bind nothing. Text rows take the title from text1 and the value from text3.
    if (!(holder instanceof ItemViewHolder2)) {
    ((NewsHolder)holder).title.setText(((TextBean)items.get(position)).getText1());
    ((NewsHolder)holder).value.setText(((TextBean)items.get(position)).getText3());
     holder.setIsRecyclable(false);
     // A non-empty text2 is loaded into the icon with Glide; an empty one hides the icon.
     if (((TextBean)items.get(position)).getText2().length()>0) {
      Glide.with(context).load(((TextBean)items.get(position))     .getText2()).into(((NewsHolder)holder).icon);
      } else ((NewsHolder)holder).icon.setVisibility(View.GONE);
      }
}
@Override
public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType)
    {
    NewsHolder holder = null;
    // Type 1 inflates listrow into a ClickableViewHolder, and any other type inflates row_pregress
    // into an ItemViewHolder2. Both are held as NewsHolder.
    if (viewType==1) {
    View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow, parent, false);
    holder = new ClickableViewHolder(this, row);
    } else {
    View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pregress, parent, false);
    holder = new ItemViewHolder2(this, row);
    }

return holder;
}
  public void addLoadingItem() {
    items.add(null);
  }

    public void removeLoadingItem() {
      // Removes whatever is last, loading row or not, and throws on an empty list.
      items.remove(items.size() - 1);
  }
}
