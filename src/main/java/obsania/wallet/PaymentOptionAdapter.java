/*
 * Radio-button list of cards for WalletPayment2. Each row shows payment.cardNames at its position
 * and is checked only when that position equals payment.selectedCardIndex. The button is tagged
 * with the position so RadioClickListener and RadioSelectListener can tell which row was chosen.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

class PaymentOptionAdapter extends ArrayAdapter {

    final WalletPayment2 payment;

    PaymentOptionAdapter(WalletPayment2 walletPayment2, Context context, int i, int i2, List list) {
        super(context, i, i2, list);
        this.payment = walletPayment2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Inflates only when there is no recycled view; otherwise the old row view is reused.
        if (convertView == null) {
            view = ((LayoutInflater) payment.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_linear_with_rb, null);
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton);
        } else {
            view = convertView;
        }
        TextView textView = (TextView) view.findViewById(R.id.cardText);
        textView.setText(payment.cardNames.get(position).toString());
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.rb_layout);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton);
        // Recycled views keep their old checked state, so it is recomputed on every bind.
        radioButton.setChecked(position == payment.selectedCardIndex);
        // The tag is reset on every bind so a reused view reports its new position.
        radioButton.setTag(position);
        // Fresh listeners replace the previous row's listeners, so a reused view never acts for a
        // stale button.
        radioButton.setOnClickListener(new RadioClickListener(this));
        linearLayout.setOnClickListener(new RadioSelectListener(this, radioButton));
        return view;
    }
}
