package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ProviderAdapter extends BaseAdapter {
    final WalletProvider provider;
    private Context context;

    public ProviderAdapter(WalletProvider walletProvider, Context context) {
        this.provider = walletProvider;
        this.context = context;
    }

    @Override public int getCount() { return provider.operatorNames.size(); }
    @Override public Object getItem(int position) { return Integer.valueOf(position); }
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.provider_row, parent, false);
        TextView nameView = (TextView) rowView.findViewById(R.id.categoryValue);
        nameView.setText(provider.operatorNames.get(position).toString());
        return rowView;
    }
}
