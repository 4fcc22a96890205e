/*
 * List adapter for a WalletExtract statement. Each row is built from the entries at the same index
 * in parallel lists of ids, amounts, statuses, descriptions and dates. The amount's color is
 * chosen from that entry's type.
 */
package obsania.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;


class ExtractAdapter extends BaseAdapter {

    public ExtractAdapter(WalletExtract walletExtract, Context context) {
        this.extract = walletExtract;
        this.context = context;
    }

    private Context context;

    @Override
    public int getCount() {
        // The row count comes from extractTypes alone, so every other list is read at the same
        // positions and must stay aligned with it.
        return extract.extractTypes.size();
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
        // A fresh row is inflated every time and convertView is ignored; the plain View made just
        // before is replaced at once.
        v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.extract_row, parent, false);

        // Every row gets the same white background, whatever its position.
        v.setBackgroundResource(R.color.white);
        TextView pan = (TextView) v.findViewById(R.id.pan);
        TextView opercode = (TextView) v.findViewById(R.id.opercode);
        TextView summa = (TextView) v.findViewById(R.id.summa);
        TextView description = (TextView) v.findViewById(R.id.description);
        TextView textDate = (TextView) v.findViewById(R.id.inputdate);
        GeneratedOutlineSupport.setTextFromList(extract.extractIds, position, pan);
        GeneratedOutlineSupport.setTextFromList(extract.extractAmounts, position, summa);
        GeneratedOutlineSupport.setTextFromList(extract.extractStatuses, position, opercode);
        GeneratedOutlineSupport.setTextFromList(extract.extractDescriptions, position, description);
        GeneratedOutlineSupport.setTextFromList(extract.extractIds, position, pan);
        GeneratedOutlineSupport.setTextFromList(extract.extractDates, position, textDate);
        // Type "1" colors the amount green and any other type red. For example, types ["1","2"]
        // give a green first row and a red second row.
        int color = GeneratedOutlineSupport.itemEquals(extract.extractTypes, position, "1") ? Color.parseColor("#0db208") : Color.parseColor("#ff0000");
        summa.setTextColor(color);
        return v;
    }

    // field
    final WalletExtract extract;
}
