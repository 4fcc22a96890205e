/*
 * Starts a fresh OperationRequestRunnable on a new thread for each pull-to-refresh gesture,
 * handing it this listener, whose host field points at the OperationsFragment.
 */
package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class BillsRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final OperationsFragment host;

    BillsRefreshListener2(OperationsFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        OperationRequestRunnable runnable2 = new OperationRequestRunnable(this);

        Thread t2 = new Thread(runnable2);
        t2.start();
    }
}
