package obsania.wallet;

import android.view.View;

class RadioClickListener implements View.OnClickListener {
    final PaymentOptionAdapter adapter;

    RadioClickListener(PaymentOptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.payment.selectedCardIndex = (Integer) v.getTag();
        adapter.notifyDataSetChanged();
    }
}
