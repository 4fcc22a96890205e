package obsania.wallet;

import android.os.Handler;

class RefreshListener2 implements androidx.swiperefreshlayout.widget.n
{
	final MyCards balance;
	
	RefreshListener2(MyCards myCards)
	{
		this.balance = myCards;
	}

	@Override
	public void a()
	{
		new Thread(new ConnectRunnable(this)).start();
		Handler handler = new Handler();
		Runnable r = new CancelDialogTask(this);
		// CancelDialogTask runs after 15 seconds whether or not the connect thread has finished.
		handler.postDelayed(r, 15000);
	}

}
