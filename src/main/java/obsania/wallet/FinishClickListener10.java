/*
 * Click listener that finishes the WalletInCards screen given to its constructor, whatever view
 * was clicked.
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener10 implements View.OnClickListener {
    final WalletInCards cardsScreen;

    FinishClickListener10(WalletInCards cards) {
        cardsScreen = cards;
    }

    @Override
    public void onClick(View v) {
        cardsScreen.finish();
    }
}
