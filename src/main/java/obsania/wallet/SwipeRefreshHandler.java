/*
 * On a pull-to-refresh gesture in ExtractTabFragment, runs VpsRequestTask on a new thread so the
 * request stays off the UI thread.
 */
package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    final ExtractTabFragment refreshOwner;

    SwipeRefreshHandler(ExtractTabFragment refreshOwner) {
        this.refreshOwner=refreshOwner;
    }
    @Override
    public void onRefresh() {
        new Thread(new VpsRequestTask(this)).start();
    }
}
