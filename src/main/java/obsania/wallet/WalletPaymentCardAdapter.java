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

class WalletPaymentCardAdapter extends ArrayAdapter
{
    final WalletPayment payment;
    
    WalletPaymentCardAdapter(final WalletPayment payment, final Context context, final int n, final int n2, final List list) {
        super(context, n, n2, list);
        this.payment = payment;
    }
    
    @Override
    public View getView(final int index, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            inflate = ((LayoutInflater)this.payment.getSystemService("layout_inflater")).inflate(R.layout.layout_linear_with_rb, null);
            inflate.findViewById(R.id.radioButton);
        }
        ((TextView)inflate.findViewById(R.id.cardText)).setText(this.payment.cardNames.get(index).toString());
        final LinearLayout linearLayout = (LinearLayout)inflate.findViewById(R.id.rb_layout);
        final RadioButton radioButton = (RadioButton)inflate.findViewById(R.id.radioButton);
        radioButton.setChecked(index == this.payment.selectedCardIndex);
        radioButton.setTag(Integer.valueOf(index));
        radioButton.setOnClickListener(new SelectedIndexListener(this));
        linearLayout.setOnClickListener(new RadioTagClickListener(this, radioButton));
        return inflate;
    }
}
