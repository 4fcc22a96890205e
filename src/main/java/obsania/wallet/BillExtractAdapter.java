package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of a bill's history (WalletBillExtract): event, date, amount, comment and who.
 */
class BillExtractAdapter extends BaseAdapter {
    final WalletBillExtract extract;
    private Context context;

    public BillExtractAdapter(WalletBillExtract extract, Context context) {
        this.extract = extract;
        this.context = context;
    }

    @Override
    public int getCount() {
        return extract.rowItems.size();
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
    public View getView(int pos, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (extract.rowItems.get(pos).toString().equals("error")) {
            return inflater.inflate(R.layout.deposit_row_novalue, parent, false);
        }
        View v = inflater.inflate(R.layout.deposit_row_value, parent, false);
        ((TextView) v.findViewById(R.id.amount)).setText(extract.pendingItems.get(pos).toString() + " TJS");
        ((TextView) v.findViewById(R.id.date)).setText(extract.historyItems.get(pos).toString());
        ((TextView) v.findViewById(R.id.comment)).setText((extract.cachedItems.get(pos).toString() + " " + extract.rowItems.get(pos).toString()).trim());
        ((TextView) v.findViewById(R.id.paybill)).setText(extract.filteredItems.get(pos).toString());
        v.setBackgroundResource(R.color.white);
        return v;
    }
}
