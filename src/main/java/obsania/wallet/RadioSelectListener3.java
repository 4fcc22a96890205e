/*
 * Stores the tapped radio's tag as the host's selectedCardIndex and refreshes the adapter so its
 * rows are rebound. The tag must hold an Integer, or the cast throws.
 */
package obsania.wallet;

import android.view.View;
import android.widget.RadioButton;

class RadioSelectListener3 implements View.OnClickListener {
    final PaymentCardAdapter adapter;
    final RadioButton radio;

    @Override
    public void onClick(View view) {

        adapter.activity.selectedCardIndex=(int) radio.getTag();
        adapter.notifyDataSetChanged();
    }

    RadioSelectListener3(PaymentCardAdapter hostActivity, RadioButton radioButton) {
        adapter = hostActivity;
        radio = radioButton;
    }
}
