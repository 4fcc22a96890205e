/*
 * Click listener that finishes the WalletServices activity when its view is clicked.
 */
package obsania.wallet;

import android.view.View;

class ServicesCloseListener implements View.OnClickListener {

    final WalletServices activity;

    ServicesCloseListener(WalletServices parent) {
        activity = parent;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
