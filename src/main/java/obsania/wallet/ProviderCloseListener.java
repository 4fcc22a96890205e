/*
 * Finishes the WalletProvider activity it holds when the bound view is clicked.
 */
package obsania.wallet;

import android.view.View;

class ProviderCloseListener implements android.view.View.OnClickListener {
    final WalletProvider activity;

    ProviderCloseListener(WalletProvider provider) {
        activity = provider;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
