/*
 * Stores the clicked view's Integer tag as the selected card index of the adapter's payment
 * screen, then redraws the list so the choice shows.
 */
package obsania.wallet;

import android.view.View;

class SelectedTagListener implements View.OnClickListener {
    final WalletPayment2CardAdapter adapter;

    SelectedTagListener(WalletPayment2CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.payment.selectedCardIndex = (Integer)v.getTag();
        adapter.notifyDataSetChanged();
    }
}
