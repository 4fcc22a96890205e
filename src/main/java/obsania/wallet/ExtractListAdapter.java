/*
 * Renders the host ExtractTabFragment's parallel lists, one row per position. The row count is the
 * size of extractItems, so every other list read in getView must have at least that many entries.
 * A row whose extractLabels entry is "error" shows only its extractRows text in the
 * operation_row_no layout. Other rows fill the five fields of extract_row and color the amount by
 * whether extractItems holds "0".
 */
package obsania.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ExtractListAdapter extends BaseAdapter {

    final ExtractTabFragment host;

    public ExtractListAdapter(ExtractTabFragment b, Context context) {
        super();

        host = b;
        this.context = context;
    }

     Context context;

    @Override
    public int getCount() {
        return host.extractItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than a row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int index, View view, ViewGroup group) {
        // getView ignores the recycled view and inflates a new row on each call; this placeholder
        // is replaced in both branches.
        View createdView = new View(context);

        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService("layout_inflater");

        String status = host.extractLabels.get(index).toString();
        if (!status.equals("error")) {
            createdView = inflater.inflate(R.layout.extract_row, group, false);
            createdView.setBackgroundResource(R.color.white);
            TextView panView = (TextView) createdView.findViewById(R.id.pan);
            TextView opercodeView = (TextView) createdView.findViewById(R.id.opercode);
            TextView summaView = (TextView) createdView.findViewById(R.id.summa);
            TextView descriptionView = (TextView) createdView.findViewById(R.id.description);
            TextView inputdateView = (TextView) createdView.findViewById(R.id.inputdate);

            // Mapping: pan from extractRows, summa from extractCodes, opercode from extractDates
            // and description from extractLabels; inputdate takes extractAmounts further down.
            panView.setText(host.extractRows.get(index).toString());
            summaView.setText(host.extractCodes.get(index).toString());
            opercodeView.setText(host.extractDates.get(index).toString());
            descriptionView.setText(host.extractLabels.get(index).toString());
            panView.setText(host.extractRows.get(index).toString());

            // Text "0" selects #0db208, anything else #ff0000; e.g. "1" or "" gives #ff0000.
            boolean extractItemValue = host.extractItems.get(index).toString().equals("0");
            String str = "#ff0000";
            if (extractItemValue) {
                str = "#0db208";
            } else {
                str = "#ff0000";
            }
            summaView.setTextColor(Color.parseColor(str));

            inputdateView.setText(host.extractAmounts.get(index).toString());
        } else {
            createdView = inflater.inflate(R.layout.operation_row_no, group, false);

            TextView textPartView = (TextView) createdView.findViewById(R.id.textpart);

            textPartView.setText(host.extractRows.get(index).toString());
        }
        return createdView;
    }
}
