package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per operation of the QR code: number, date, amount and state.
 */
class QrDetailAdapter extends BaseAdapter {
    final WalletQRdetail detail;
    private Context context;

    QrDetailAdapter(WalletQRdetail walletQRdetail, Context context) {
        this.detail = walletQRdetail;
        this.context = context;
    }

    @Override public int getCount() { return detail.operationIds.size(); }
    @Override public Object getItem(int position) { return Integer.valueOf(position); }
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.extract_row, parent, false);
        ((TextView) row.findViewById(R.id.opercode)).setText(detail.operationIds.get(position).toString());
        ((TextView) row.findViewById(R.id.inputdate)).setText(detail.operationDates.get(position).toString());
        ((TextView) row.findViewById(R.id.summa)).setText(detail.operationAmounts.get(position).toString() + " TJS");
        ((TextView) row.findViewById(R.id.description)).setText(detail.operationStatuses.get(position).toString());
        return row;
    }
}
