/*
 * On a swipe refresh, reloads the web view at the screen's currentUrl and clears the spinner
 * straight away rather than waiting for the page to load.
 */
package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {
   final WalletCredit credit;

   RefreshListener3(WalletCredit credit) {
      this.credit = credit;
   }

   public void onRefresh() {
      credit.webView.loadUrl(credit.currentUrl);
      credit.refreshLayout.setRefreshing(false);
   }
}
