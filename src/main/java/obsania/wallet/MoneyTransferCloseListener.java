/*
 * Click handler that closes the MoneyTransfer screen it was built with by calling finish() on it.
 */
package obsania.wallet;

import android.view.View;

		class MoneyTransferCloseListener implements View.OnClickListener {
			final MoneyTransfer transfer;

			MoneyTransferCloseListener(MoneyTransfer moneyTransfer) {
				transfer = moneyTransfer;
	        }			

        @Override
        public void onClick(View v) {
       	  	   transfer.finish();
          }
        

	}
