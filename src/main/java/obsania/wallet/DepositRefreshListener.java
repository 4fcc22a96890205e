/*
 * Swipe-to-refresh handler for the deposit screen; each pull starts a new thread running
 * DepositRequestRunnable2, keeping the request off the UI thread.
 */
package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DepositRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

   final WalletDepositValue depositValue;

   DepositRefreshListener(final WalletDepositValue wd) {
      depositValue = wd;
   }

   @Override public void onRefresh() {
      new Thread(new DepositRequestRunnable2(this)).start();
   }
}
