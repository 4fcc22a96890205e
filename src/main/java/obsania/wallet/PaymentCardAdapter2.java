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

/** The deposit form's card choice: one radio row per card, the checked one is payment.selectedIndex. */
class PaymentCardAdapter2 extends ArrayAdapter
{
    final WalletDepositPayment payment;

    PaymentCardAdapter2(final WalletDepositPayment payment, final Context context, final int n, final int n2, final List list) {
        super(context, n, n2, list);
        this.payment = payment;
    }

    @Override
    public View getView(final int index, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            inflate = ((LayoutInflater)this.payment.getSystemService("layout_inflater")).inflate(R.layout.layout_linear_with_rb, null);
        }
        ((TextView)inflate.findViewById(R.id.cardText)).setText(this.payment.commandList.get(index).toString());
        final LinearLayout linearLayout = (LinearLayout)inflate.findViewById(R.id.rb_layout);
        final RadioButton radioButton = (RadioButton)inflate.findViewById(R.id.radioButton);
        radioButton.setChecked(index == this.payment.selectedIndex);
        radioButton.setTag(Integer.valueOf(index));
        radioButton.setOnClickListener(new TagClickListener(this));
        linearLayout.setOnClickListener(new RadioSelectListener4(this, radioButton));
        return inflate;
    }
}
