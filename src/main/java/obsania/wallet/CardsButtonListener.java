/*
 * Click handler that only dismisses the dialog held in WalletInCards' static errorDialogHelper;
 * the sheet passed in is not kept.
 */
package obsania.wallet;

import android.view.View;

class CardsButtonListener implements View.OnClickListener
{
    CardsButtonListener(CreditCardsSheet creditCardsSheet)
    {

    }
    public void onClick(View view) {
        WalletInCards.errorDialogHelper.dismiss();
    }
}
