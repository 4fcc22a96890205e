/*
 * Selects a card row by copying its radio button's Integer tag into the owner's selectedIndex,
 * then redraws the adapter so every row recomputes its checked state.
 */
package obsania.wallet;

import android.view.View;
import android.widget.RadioButton;

class CardRadioListener implements View.OnClickListener {

    final WalletCardAdapter adapter;
    final RadioButton button;

    CardRadioListener(WalletCardAdapter cardsAdapter, RadioButton radioButton) {
        this.adapter = cardsAdapter;
        this.button = radioButton;
    }

    @Override
    public void onClick(View v) {
        // The adapter must have tagged the button with an Integer, or this cast fails.
        adapter.owner.selectedIndex = (Integer) button.getTag();
        adapter.notifyDataSetChanged();
    }
}
