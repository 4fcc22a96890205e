/*
 * On swipe-to-refresh, starts a ConnectRunnable on a new thread and schedules a CancelDialogTask
 * on the calling thread's looper 15 seconds later.
 */
package obsania.wallet;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener
{
	final MyCards owner;
	
	RefreshListener2(MyCards myCards)
	{
		this.owner = myCards;
	}

	@Override
	public void onRefresh()
	{
		new Thread(new ConnectRunnable(this)).start();
		Handler handler = new Handler();
		Runnable r = new CancelDialogTask(this);
		handler.postDelayed(r, 15000);
	}

}
