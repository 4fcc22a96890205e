/*
 * Click handler that closes the WalletOperation screen it was built with by calling finish() on
 * it.
 */
package obsania.wallet;

import android.view.View;

	class OperationCloseListener implements View.OnClickListener {
		final WalletOperation operation;	 
       @Override
       public void onClick(View v) {
       	  	   operation.finish();
          }

       OperationCloseListener(WalletOperation wOperation) {
    	   operation = wOperation;
        }        
    
	}
