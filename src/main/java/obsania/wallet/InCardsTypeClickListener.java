/*
 * Shows a list dialog with two card-type choices on the WalletInCards activity.
 * DialogChoiceListener handles the tap and is given this listener, so it can reach the same
 * WalletInCards.
 */
package obsania.wallet;

import android.view.View;
import android.widget.ArrayAdapter;

class InCardsTypeClickListener implements View.OnClickListener {

	final WalletInCards cards;

    InCardsTypeClickListener(WalletInCards walletInCards) {
    	cards = walletInCards;
    }

    
	@Override
	public void onClick(View arg0) {
		// The tapped row's position is passed to DialogChoiceListener: 0 for the first string, 1
		// for the second.
		String[] items = {"Карты DC  и \"Корти Милли\"", "VISA, MASTER CARD, MIR РФ"};
		ArrayAdapter adapter = new ArrayAdapter(cards.activity, android.R.layout.select_dialog_item, items);
		final androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(cards.activity);
		alertBuilder.setAdapter(adapter, new DialogChoiceListener(InCardsTypeClickListener.this));
	
	    androidx.appcompat.app.AlertDialog ad = alertBuilder.create();
	    ad.show();        
	}
    
}
