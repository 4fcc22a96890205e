package obsania.wallet;

import android.view.View;

class TagSelectListener implements View.OnClickListener {
    final WalletOptionsAdapter adapter;

    TagSelectListener(WalletOptionsAdapter walletoptionsadapter) {
        adapter = walletoptionsadapter;
    }

    public void onClick(View view) {
        adapter.payment.commission1 = ((Integer) view.getTag()).intValue();
        adapter.notifyDataSetChanged();
    }
}
