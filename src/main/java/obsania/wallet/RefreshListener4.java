/*
 * On a pull-to-refresh of the bill extract, starts BillExtractRunnable on a new thread, so the
 * reload runs off the UI thread.
 */
package obsania.wallet;

class RefreshListener4 implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    final WalletBillExtract extract;

    RefreshListener4(WalletBillExtract extract) {
        this.extract = extract;
    }

    @Override
    public void onRefresh() {
        new Thread(new BillExtractRunnable(this)).start();
    }
}
