/*
 * Validates the card number typed on the ExpressCard screen. If it is long enough, the listener
 * shows a non-cancellable spinner and hands the send to CardSendRunnable on a new thread.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class ExpressCardSubmitListener implements View.OnClickListener {
    final ExpressCard expressCard;  
      @Override
      public void onClick(View v) {
        	  // The raw text is stored in tempS on the screen, so it can be read again after this
        	  // method returns.
        	  expressCard.tempS = expressCard.panField.getText().toString();
        		String cardNumberWithoutSpaces = expressCard.tempS;
        		// Only the length is checked: any 16 or more characters pass, spaces and letters
        		// included, and 15 or fewer show the error.
        		if (cardNumberWithoutSpaces.length() < 16) {
        			expressCard.sessionStore.showError("Укажите номер карты правильно", "", expressCard);
        		} else {
        		expressCard.progressDialog = new ProgressDialog(expressCard);
        	    expressCard.progressDialog.setMessage("Загрузка...");
        	    expressCard.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                expressCard.progressDialog.show();
        	    expressCard.progressDialog.setCancelable(false);
        		new Thread(new CardSendRunnable(expressCard)).start();
        	} 
          }

        ExpressCardSubmitListener(ExpressCard ecard) {
           expressCard = ecard;
        }
    
    }
