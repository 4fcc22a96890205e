/*
 * Handles a swipe-to-refresh on the WalletShablon screen by running PhoneRequestRunnable2 on a new
 * thread, so each pull starts its own request thread.
 */
package obsania.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ShablonRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final WalletShablon shablon;

    ShablonRefreshListener (WalletShablon shablon){
        super();

        this.shablon = shablon;

    }


    @Override
    public void onRefresh() {
        Thread thread = new Thread(new PhoneRequestRunnable2(ShablonRefreshListener.this));
        thread.start();

    }
}
