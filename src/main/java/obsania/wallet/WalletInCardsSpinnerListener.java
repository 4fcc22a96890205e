package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

class WalletInCardsSpinnerListener implements AdapterView.OnItemSelectedListener {
    final WalletInCards cards;

    WalletInCardsSpinnerListener(WalletInCards walletincards) {
        cards = walletincards;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        cards.rateText.setText("");
        cards.rateText.setVisibility(View.INVISIBLE);
    }

    public void onNothingSelected(AdapterView adapterview) {
    }
}
