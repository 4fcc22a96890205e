package obsania.wallet;

import android.content.Intent;
import android.view.View;

class InCardsClickListener implements View.OnClickListener {
    final WalletInCards cards;

    InCardsClickListener(WalletInCards inCards) {
        this.cards = inCards;
    }

    public void onClick(View view) {
        Intent intent = new Intent(cards.getApplicationContext(), WalletShablon.class);
        intent.putExtra("articul", cards.articulValue);
        cards.startActivityForResult(intent, 2);
    }
}
