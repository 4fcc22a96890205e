/*
 * On a swipe-to-refresh gesture, starts DepositRefreshRunnable on a new thread and passes this
 * listener, through which the runnable reaches the deposit list.
 */
package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DepositListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final WalletDepositList list;
  DepositListRefreshListener(WalletDepositList list) {
	super();
	this.list = list;
  }

  @Override
  public void onRefresh() {
      Thread thread = new Thread(new DepositRefreshRunnable(this));
      thread.start();
  }
}
