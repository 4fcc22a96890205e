package obsania.wallet;

import android.view.View;

class TagSelectListener implements View.OnClickListener {
    final PaymentCardAdapter2 adapter;

    TagSelectListener(PaymentCardAdapter2 walletoptionsadapter) {
        adapter = walletoptionsadapter;
    }

    public void onClick(View view) {
        adapter.payment.selectedIndex = ((Integer) view.getTag()).intValue();
        adapter.notifyDataSetChanged();
    }
}
