package obsania.wallet;

import android.view.View;

class WalletDetailCloseListener implements View.OnClickListener {
    final WalletOperationDetail detail;

    WalletDetailCloseListener(WalletOperationDetail walletoperationdetail) {
        detail = walletoperationdetail;
    }

    public void onClick(View view) {
        detail.finish();
    }
}
