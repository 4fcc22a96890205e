package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class WalletQRListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final WalletQRList list;
    
    WalletQRListRefreshListener(final WalletQRList list) {
        this.list = list;
    }
    
    @Override
    public void onRefresh() {
        new Thread(new QrListRequestRunnable(this)).start();
    }
}
