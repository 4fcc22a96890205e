/*
 * Stores the tapped row's position in MyCards.selectedIndex before opening that row's context
 * menu, so the index is set when the menu appears.
 */
package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

class MyCardsItemClickListener implements AdapterView.OnItemClickListener {
    final MyCards cards;	

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	cards.selectedIndex = position;
	    view.showContextMenu();
    }

    MyCardsItemClickListener(MyCards mcards) {
        cards = mcards;
    }

}
