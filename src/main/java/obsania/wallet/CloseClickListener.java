/*
 * Closes the WalletQRdetail screen by calling its finish method when the attached view is clicked.
 */
package obsania.wallet;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final WalletQRdetail detail;

    CloseClickListener(WalletQRdetail walletQRdetail) {
        this.detail = walletQRdetail;
    }

    @Override
    public void onClick(View v) {
        detail.finish();
    }
}
