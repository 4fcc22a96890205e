/*
 * Takes the clicked view's Integer tag as the payment screen's selected index and redraws the
 * adapter's rows against it.
 */
package obsania.wallet;

import android.view.View;

class CardSelectListener implements android.view.View.OnClickListener {
    final CardRadioAdapter adapter;

    CardSelectListener(CardRadioAdapter cardRadioPaymentAdapter) {
        adapter = cardRadioPaymentAdapter;

    }

    public void onClick(View v) {
        adapter.pay.selectedIndex = (Integer) v.getTag();
        adapter.notifyDataSetChanged();
    }


}
