/*
 * Click handler that closes the WalletPayment2 screen it was given by calling finish() on it.
 */
package obsania.wallet;

import android.view.View;

	class PaymentCloseListener implements View.OnClickListener {
		final WalletPayment2 payment;	 

		PaymentCloseListener(WalletPayment2 walletPayment2) {
			payment = walletPayment2;
	     }
		   
       @Override
       public void onClick(View v) {
       	  	   payment.finish();
          }

        
    
	}
