package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener for {@link WalletExtract}.
 */
class ExtractRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WalletExtract owner;

    ExtractRefreshListener(WalletExtract owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        new Thread(new ExtractRunnable(this)).start();
    }
}
