/*
 * Shows a list dialog with two card-type choices on the deposit payment's activity.
 * ChooseOptionClickListener handles the choice and is given this listener, so it can reach the
 * same WalletDepositPayment.
 */
package obsania.wallet;

import android.view.View;
import android.widget.ArrayAdapter;

	class CardTypeDialogListener implements View.OnClickListener {

	final WalletDepositPayment payment;
	CardTypeDialogListener(WalletDepositPayment walletDepositPayment) {
		payment = walletDepositPayment;
   }	

	 
	@Override
	public void onClick(View arg0) {
    		// The tapped row's position is passed to the choice listener: 0 for the first string
    		// here, 1 for the second.
    		String[] items = {"Карты DC  и \"Корти Милли\"", "VISA, MASTER CARD, MIR РФ"};
    		ArrayAdapter adapter = new ArrayAdapter(payment.activity, android.R.layout.select_dialog_item, items);
    		final androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(payment.activity);
    		alertBuilder.setAdapter(adapter, new ChooseOptionClickListener(CardTypeDialogListener.this));

    	    androidx.appcompat.app.AlertDialog ad = alertBuilder.create();
    	    ad.show();        
	   }    
}
