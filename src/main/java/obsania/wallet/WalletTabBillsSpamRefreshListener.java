package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class WalletTabBillsSpamRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final WalletTabBillsSpam spam;
    
    WalletTabBillsSpamRefreshListener(final WalletTabBillsSpam spam) {
        this.spam = spam;
    }
    
    @Override
    public void onRefresh() {
        new Thread(new BillsSpamRequest(this)).start();
    }
}
