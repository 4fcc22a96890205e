package obsania.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import support.text.markup.util.HexHeaderBuilder;

class ExtractAdapter extends BaseAdapter {

    public ExtractAdapter(WalletExtract walletExtract, Context context) {
        this.extract = walletExtract;
        this.context = context;
    }

    private Context context;

    @Override
    public int getCount() {
        return extract.rows.size();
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

        View v = new View(context);
        v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.extract_row, parent, false);

        v.setBackgroundResource(R.color.white);
        TextView pan = (TextView) v.findViewById(R.id.pan);
        TextView opercode = (TextView) v.findViewById(R.id.opercode);
        TextView summa = (TextView) v.findViewById(R.id.summa);
        TextView description = (TextView) v.findViewById(R.id.description);
        TextView textDate = (TextView) v.findViewById(R.id.inputdate);
        HexHeaderBuilder.setTextAt(extract.pans, position, pan);
        HexHeaderBuilder.setTextAt(extract.sums, position, summa);
        HexHeaderBuilder.setTextAt(extract.opCodes, position, opercode);
        HexHeaderBuilder.setTextAt(extract.descriptions, position, description);
        HexHeaderBuilder.setTextAt(extract.pans, position, pan);
        HexHeaderBuilder.setTextAt(extract.dates, position, textDate);
        int resArt = HexHeaderBuilder.itemEquals(extract.rows, position, "1") ? Color.parseColor("#0db208") : Color.parseColor("#ff0000");
        summa.setTextColor(resArt);
        return v;
    }

    // field
    final WalletExtract extract;
}
