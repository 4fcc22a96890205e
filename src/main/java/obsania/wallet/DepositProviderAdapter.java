package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;


class DepositProviderAdapter extends BaseAdapter {
    private Context mContext;
    final WalletDepositProvider provider;

    public DepositProviderAdapter(WalletDepositProvider depositProvider, Context context) {
        this.provider = depositProvider;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return provider.operatorNames.size();
    }

    @Override
    public Object getItem(
            int position
    ) {
        return position;
    }

    @Override
    public long getItemId(
            int position
    ) {
        return (long) position;
    }

    public View getView(
            int position,
            View convertView,
            ViewGroup parent
    ) {
        View rowView;
        new View(mContext);
        rowView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.transfer_row, parent, false);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.catImage);
        TextView categoryValue = (TextView) rowView.findViewById(R.id.categoryValue);
        TextView categoryDesc = (TextView) rowView.findViewById(R.id.categoryDesc);
        try {
            imageView.setImageResource(
                    (Integer) provider.operatorIcons.get(position)
            );
        } catch (Exception e) {
            imageView.setImageResource(R.drawable.wallet2);
        }
        GeneratedOutlineSupport.setTextFromList(provider.operatorNames, position, categoryValue);
        GeneratedOutlineSupport.setTextFromList(provider.operatorInfos, position, categoryDesc);
        return rowView;
    }

}
