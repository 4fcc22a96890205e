/*
 * Selection listener with empty callbacks, so choosing or clearing an item changes nothing; the
 * WalletInCards argument is ignored.
 */
package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

class CardsSelectionListener implements AdapterView.OnItemSelectedListener
{
    CardsSelectionListener(WalletInCards walletInCards)
    {

    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
