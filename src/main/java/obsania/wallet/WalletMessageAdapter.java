/*
 * Shows each entry of WalletMessageList.messages as one provider_row, with the entry set as the
 * text of categoryValue. The row count follows messages, getItem and getItemId both return the
 * position, and each getView call inflates a new row.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class WalletMessageAdapter extends BaseAdapter {
    private Context context;
    final WalletMessageList list;

    public WalletMessageAdapter(WalletMessageList walletMessageList, Context context) {
        this.list = walletMessageList;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.list.messages.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = new View(this.context);
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.provider_row, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.categoryValue);
        // Each entry is cast to CharSequence, so messages must hold text. Any other type throws
        // ClassCastException.
        textView.setText((CharSequence) this.list.messages.get(i));
        return inflate;
    }
}
