/*
 * Closes the WalletDepositProvider activity when the attached view is clicked.
 */
package obsania.wallet;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener{
    final WalletDepositProvider provider;

    CloseClickListener2(WalletDepositProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        provider.finish();
    }
}
