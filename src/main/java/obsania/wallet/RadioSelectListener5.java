/*
 * Click handler for a card row's radio button. It stores the button's tag as the owner's selected
 * index and redraws the list.
 */
package obsania.wallet;

import android.view.View;
import android.widget.RadioButton;

class RadioSelectListener5 implements View.OnClickListener {

    RadioSelectListener5(WalletCardAdapter walletCardAdapter, RadioButton rb) {
        adapter = walletCardAdapter;
        radio = rb;
    }

    final WalletCardAdapter adapter;
    final RadioButton       radio;

    @Override
    public void onClick(View arg0) {
            // The tag must be an Integer, because a null tag throws on unboxing and another type
            // throws ClassCastException.
            adapter.owner.selectedIndex = (Integer)radio.getTag();
            adapter.notifyDataSetChanged();
    }
}
