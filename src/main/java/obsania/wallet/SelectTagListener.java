package obsania.wallet;

import android.view.View;

class SelectTagListener implements View.OnClickListener {
    final PaymentCardAdapter adapter;

    SelectTagListener(PaymentCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.selectedCardIndex = (Integer) v.getTag();
        adapter.notifyDataSetChanged();
    }
}
