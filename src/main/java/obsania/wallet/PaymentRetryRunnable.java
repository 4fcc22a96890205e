/*
 * Calls the activity's requestBalance with its articul and the listener's message, and silently
 * drops any exception.
 */
package obsania.wallet;

class PaymentRetryRunnable implements Runnable{
	
	final LoadingClickListener host;
	
	PaymentRetryRunnable(LoadingClickListener h){
		host = h;
	}
	
	@Override
	public void run() {
		try{
			host.activity.requestBalance(host.activity.articul, host.message);
		}catch(Exception e){
			
		}
		
	}

}
