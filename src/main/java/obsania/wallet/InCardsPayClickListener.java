package obsania.wallet;

import android.view.View;

/** The pay button of WalletInCards: checks the form and pays (WalletInCards.validateAndPay). */
class InCardsPayClickListener implements View.OnClickListener {
    final WalletInCards cards;

    InCardsPayClickListener(WalletInCards cards) {
        this.cards = cards;
    }

    @Override
    public void onClick(View v) {
        WalletInCards.resultStatus = "";
        WalletInCards.validateAndPay(cards);
    }
}
