package obsania.wallet;

import android.view.View;
import android.widget.RadioButton;

class CardRadioListener implements View.OnClickListener {

    final CardsAdapter adapter;
    final RadioButton button;

    CardRadioListener(CardsAdapter cardsAdapter, RadioButton radioButton) {
        this.adapter = cardsAdapter;
        this.button = radioButton;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.limit1 = (Integer) button.getTag();
        adapter.notifyDataSetChanged();
    }
}
