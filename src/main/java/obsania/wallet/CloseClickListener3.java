/*
 * Finishes the WalletQRCityCard activity it was built with whenever the attached view is clicked.
 */
package obsania.wallet;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener
{
    final WalletQRCityCard card;

    CloseClickListener3(WalletQRCityCard card)
    {
        this.card = card;
    }

    public void onClick(View v)
    {
        this.card.finish();
    }
}
