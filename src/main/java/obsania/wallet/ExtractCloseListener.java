/*
 * Click handler that finishes the WalletExtract activity it was built with, closing that screen.
 */
package obsania.wallet;

import android.view.View;

class ExtractCloseListener implements View.OnClickListener{
	
	final WalletExtract activity;
	
	ExtractCloseListener(WalletExtract owner){
		activity = owner;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
