package obsania.wallet;

import android.view.View;

class DepositListCloseListener implements View.OnClickListener {
    final WalletDepositList depositList;

    DepositListCloseListener(WalletDepositList walletdepositlist) {
        depositList = walletdepositlist;
    }

    public void onClick(View view) {
        depositList.finish();
    }
}
