/*
 * Marks the clicked card as selected. The view's tag must hold an Integer index, which is stored
 * on the adapter's payment before the list is redrawn.
 */
package obsania.wallet;

import android.view.View;

class SelectedIndexListener implements View.OnClickListener {
    final WalletPaymentCardAdapter adapter;

    SelectedIndexListener(WalletPaymentCardAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.payment.selectedCardIndex = (Integer)v.getTag();
        adapter.notifyDataSetChanged();
    }
}
