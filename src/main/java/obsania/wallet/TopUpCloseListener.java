/*
 * Click listener that finishes the WalletTopUp activity.
 */
package obsania.wallet;

import android.view.View;

class TopUpCloseListener implements View.OnClickListener {

    final WalletTopUp activity;

    TopUpCloseListener(WalletTopUp parent) {
        activity = parent;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
