/*
 * Each pull-to-refresh starts a new background thread that runs a BillsRunnable for the bills tab.
 */
package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class BillsRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{

    final WalletTabBills bills;

    BillsRefreshListener(WalletTabBills tabBills)
    {
        bills = tabBills;
    }

    @Override
    public void onRefresh()
    {
        Thread itemsThread = new Thread(new BillsRunnable(bills));
        itemsThread.start();
    }
}
