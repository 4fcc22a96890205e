/*
 * List adapter that shows one row per entry in the WalletTransfer screen's titles list. Each row
 * has an icon, a title and a subtitle taken from the screen's lists at the same position. getItem
 * and getItemId both return the position itself.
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


class TransferCategoryAdapter extends BaseAdapter {

    final WalletTransfer   transfer;
	private Context context;

	public TransferCategoryAdapter(WalletTransfer transfer, Context context) {
        this.transfer = transfer;
		this.context = context;
	}

	@Override
	public int getCount() {
		return transfer.titles.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused. The placeholder View
		// created first is replaced before use.
		View gridView = new View(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridView = inflater.inflate(R.layout.transfer_row, parent, false);
	        
		ImageView imageView = (ImageView) gridView.findViewById(R.id.catImage);
		TextView textView = (TextView) gridView.findViewById(R.id.categoryValue);
		TextView textView2 = (TextView) gridView.findViewById(R.id.categoryDesc);
	        
		// If icons has no entry at this position, or the entry is not an Integer resource id, the
		// exception is caught and the wallet2 image is shown.
		try{
        	imageView.setImageResource((Integer) transfer.icons.get(position));
		}
		catch(Exception e){
        	imageView.setImageResource(R.drawable.wallet2);
		}
		// Only titles decides the row count, and the helper reads subtitles at the same position.
		GeneratedOutlineSupport.setTextFromList(transfer.titles, position, textView);
		GeneratedOutlineSupport.setTextFromList(transfer.subtitles, position, textView2);

        return gridView;
    }
}
