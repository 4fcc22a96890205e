package obsania.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;


class WalletDepositAdapter extends BaseAdapter {
    private Context context;

    final WalletDepositValue depositValue;

    public WalletDepositAdapter(WalletDepositValue walletDepositValue, Context context) {
        depositValue = walletDepositValue;

        this.context = context;
    }
    @Override
    public int getCount() {
        return depositValue.historyComments.size();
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
        View v = new View(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (!GeneratedOutlineSupport.itemEquals(depositValue.historyComments, pos, "error")) {
            v = inflater.inflate(R.layout.deposit_row_value, parent, false);
            TextView cel1 = (TextView) v.findViewById(R.id.amount);
            TextView cel2 = (TextView) v.findViewById(R.id.date);
            TextView cel3 = (TextView) v.findViewById(R.id.comment);

            if (depositValue.historyAmounts.get(pos).toString().substring(0, 1).equals("-"))
                cel1.setTextColor(Color.RED);
            cel1.setText(depositValue.historyAmounts.get(pos).toString().replace(",", ".") + " TJS");
            GeneratedOutlineSupport.setTextFromList(depositValue.historyDates, pos, cel2);
            cel3.setText(depositValue.historyComments.get(pos).toString());

            v.setBackgroundResource(R.color.white);
            if (depositValue.historyTypes.get(pos).toString().substring(0, 1).equals("1")) {
                cel1 = (TextView) v.findViewById(R.id.paybill);
                cel1.setText(depositValue.historyTypes.get(pos).toString().substring(1));
                cel1.setTextColor(depositValue.getResources().getColor(R.color.green));
            } else if (!depositValue.historyTypes.get(pos).toString().substring(0, 1).equals("2")) {
                if (depositValue.historyTypes.get(pos).toString().substring(0, 1).equals("3")) {
                    cel1 = (TextView) v.findViewById(R.id.paybill);
                    cel1.setText(depositValue.historyTypes.get(pos).toString().substring(1));
                    cel1.setTextColor(Color.RED);
                } else {
                    // unknown type: the row keeps its default background
                    return v;
                }
            } else {
                cel1 = (TextView) v.findViewById(R.id.paybill);
                cel1.setText(depositValue.historyTypes.get(pos).toString().substring(1));
                cel1.setTextColor(depositValue.getResources().getColor(R.color.colorAccent));
            }
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.backgroundcolor);
            ll.setBackgroundColor(Color.parseColor("#f2f2f2"));
        } else {
            v = inflater.inflate(R.layout.deposit_row_novalue, parent, false);
        }
        return v;
    }

}
