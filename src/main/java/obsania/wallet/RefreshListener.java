package obsania.wallet;

class RefreshListener implements androidx.swiperefreshlayout.widget.n {
    @Override
    public void a() {
        new Thread(new BillsNonPayRunnable(this)).start();
    }

    RefreshListener(WalletTabBillsNonPay walletTabBillsNonPay) {
        this.fragment = walletTabBillsNonPay;
    }

    final WalletTabBillsNonPay fragment;
}
