/*
 * Each pull-to-refresh gesture starts a new thread running BillsIncomeRequestRunnable, which
 * receives this listener and, through its income field, the WalletTabBillsIncome tab.
 */
package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener for {@link WalletTabBillsIncome}.
 */
class IncomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WalletTabBillsIncome income;

    IncomeRefreshListener(WalletTabBillsIncome income) {
        this.income = income;
    }

    @Override
    public void onRefresh() {
        BillsIncomeRequestRunnable runnable = new BillsIncomeRequestRunnable(this);

        Thread t = new Thread(runnable);
        t.start();
    }
}
