/*
 * Click handler that starts the WalletDepositProvider activity. The list screen's activity field
 * is the Intent context, and the screen itself launches it.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class OpenProviderListener implements View.OnClickListener {

    OpenProviderListener(WalletDepositList walletDepositList) {
        screen = walletDepositList;
    }

    final WalletDepositList   screen;

    @Override
    public void onClick(View v) {
        screen.startActivity(
                new Intent(screen.activity,
                        WalletDepositProvider.class));
    }
}
