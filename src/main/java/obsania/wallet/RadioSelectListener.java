/*
 * Copies its radio button's Integer tag into the payment screen's selected card index. It then
 * calls notifyDataSetChanged so every row is bound again against the new index.
 */
package obsania.wallet;

import android.view.View;
import android.widget.RadioButton;

class RadioSelectListener implements android.view.View.OnClickListener
{

    final PaymentOptionAdapter adapter;
    final RadioButton button;

    RadioSelectListener(PaymentOptionAdapter paymentOptionAdapter, RadioButton radioButton)
    {
        adapter = paymentOptionAdapter;
        button = radioButton;
    }

    public void onClick(View view)
    {
        adapter.payment.selectedCardIndex = (Integer)button.getTag();
        adapter.notifyDataSetChanged();
    }
}
