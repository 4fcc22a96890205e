/*
 * Stores the long-pressed row's position in the shared MyCards.selectedIndex. Returning false
 * leaves the event unconsumed, so other long-click handling still runs.
 */
package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

class CardLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyCards cards;

    CardLongClickListener(MyCards myCards) {
        this.cards = myCards;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long j) {
        cards.selectedIndex = position;
        return false;
    }
}
