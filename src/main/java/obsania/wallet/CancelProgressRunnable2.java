package obsania.wallet;

/**
 * Cancels the shared static WalletInCards progress dialog if it exists and is showing; the
 * constructor argument is ignored.
 */
class CancelProgressRunnable2 implements Runnable{
	
	CancelProgressRunnable2(WalletInCards r){
		
	}
	
	@Override
	public void run() {
		if(WalletInCards.progressDialog != null && WalletInCards.progressDialog.isShowing()) WalletInCards.progressDialog.cancel();
	} 
	
}
