/*
 * Swipe-to-refresh handler for a WalletTabBillsNonPay fragment. Each pull starts a new background
 * thread running a BillsNonPayRunnable.
 */
package obsania.wallet;

class RefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    @Override
    public void onRefresh() {
        new Thread(new BillsNonPayRunnable(this)).start();
    }

    RefreshListener(WalletTabBillsNonPay walletTabBillsNonPay) {
        this.fragment = walletTabBillsNonPay;
    }

    final WalletTabBillsNonPay fragment;
}
