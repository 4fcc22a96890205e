/*
 * On click, closes the WalletTopUp's card reader if one is set, then finishes the activity.
 */
package obsania.wallet;

import android.view.View;

class TopUpCloseListener2 implements View.OnClickListener {
    final WalletTopUp activity;

    TopUpCloseListener2(WalletTopUp topUp) {
        activity = topUp;
    }

    @Override
    public void onClick(View view) {
        if (activity.cardReader != null) {
            activity.cardReader.close();
        }
        activity.finish();
    }
}
