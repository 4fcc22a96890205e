package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class QRDetailHolder implements SwipeRefreshLayout.OnRefreshListener {
    final WalletQRdetail detail;

    QRDetailHolder(WalletQRdetail walletQRdetail) {
        detail = walletQRdetail;
    }

    @Override
    public void onRefresh() {
        new Thread(new QRDetailRequestRunnable(detail)).start();
    }
}
