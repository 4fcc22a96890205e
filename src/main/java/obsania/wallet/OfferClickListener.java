/*
 * Click handler that falls back to a fixed offer address when the screen's url is empty or only
 * whitespace. It then asks the screen to open its terms.
 */
package obsania.wallet;

import android.view.View;

class OfferClickListener implements View.OnClickListener {

    OfferClickListener(WalletDepositPayment walletDepositPayment) {
        screen = walletDepositPayment;
    }

    final WalletDepositPayment screen;

    @Override
    public void onClick(View v) {
        if ( screen.url.trim().length() == 0 ) {
            screen.url = "http://offer-portal.example/oferta";
        }
        screen.openTerms();
    }
}
