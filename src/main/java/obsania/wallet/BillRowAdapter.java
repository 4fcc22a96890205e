/*
 * List adapter for bill rows owned by a BillsFragment. Each row is inflated from the bill_row
 * layout and shaded by its position. Its call button gets a DepositAmountToastListener bound to
 * this adapter and that row's position.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

class BillRowAdapter extends BaseAdapter {

    public BillRowAdapter(BillsFragment billsFragment, Context context) {
        this.owner = billsFragment;
        this.context = context;
    }

    private Context context;

    @Override
    public int getCount() {
        owner.getClass();

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position itself, so callers get an index rather
        // than a row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        new View(context);
        // A new row is inflated on every call and convertView is ignored, so each row also gets a
        // new click listener.
        convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bill_row, parent, false);

        // Even positions are grey and odd ones white: positions 0, 1 and 2 come out grey, white,
        // grey, which gives alternating stripes.
        convertView.setBackgroundResource(position % 2 == 0 ?
                R.color.greyfon :
                R.color.white
        );
        Button phonebutton = (Button) convertView.findViewById(R.id.call);
        phonebutton.setOnClickListener(new DepositAmountToastListener(this, position));
        return convertView;
    }

    // field
    final BillsFragment owner;
}
