package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener for {@link WalletOperation}.
 */
class WalletOperationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WalletOperation operation;

    WalletOperationRefreshListener(WalletOperation operation) {
        this.operation = operation;
    }

    @Override
    public void onRefresh() {
        new Thread(new ConnectRunnable3(this)).start();
    }
}
