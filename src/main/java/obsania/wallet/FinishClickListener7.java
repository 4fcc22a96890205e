/*
 * Click handler that closes the WalletTabBillsIncome activity it was built with, by calling
 * finish() on it.
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener7 implements View.OnClickListener
{
    final WalletTabBillsIncome walletTabBillsIncome;
    FinishClickListener7(WalletTabBillsIncome walletTab)
    {
        walletTabBillsIncome = walletTab;
    }

    public void onClick(View view) {
        walletTabBillsIncome.finish();
    }
}
