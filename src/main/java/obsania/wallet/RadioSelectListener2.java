/*
 * Selects a row by copying the given radio button's Integer tag into adapter.pay.selectedIndex,
 * then redraws the adapter so only that row shows as checked.
 */
package obsania.wallet;

import android.view.View;
import android.widget.RadioButton;

class RadioSelectListener2 implements View.OnClickListener {

    final CardRadioAdapter adapter;
    final RadioButton button;

    RadioSelectListener2(CardRadioAdapter cardRadioAdapter, RadioButton radioButton) {
        this.adapter = cardRadioAdapter;
        this.button = radioButton;
    }

    @Override
    public void onClick(View v) {
        adapter.pay.selectedIndex = (Integer) button.getTag();
        adapter.notifyDataSetChanged();
    }
}
