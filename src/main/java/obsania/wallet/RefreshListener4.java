package obsania.wallet;

/**
 * Swipe-to-refresh handler that starts BillExtractRunnable on a new thread on every pull.
 */
class RefreshListener4 implements androidx.swiperefreshlayout.widget.n {

    final WalletBillExtract extract;

    RefreshListener4(WalletBillExtract extract) {
        this.extract = extract;
    }

    @Override
    public void a() {
        new Thread(new BillExtractRunnable(this)).start();
    }
}
