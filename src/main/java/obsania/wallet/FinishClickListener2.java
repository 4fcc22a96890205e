/*
 * Finishes the WalletPayment activity it was built with when the bound view is clicked.
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener2 implements android.view.View.OnClickListener
{
    FinishClickListener2(WalletPayment paymentActivity) {
        activity = paymentActivity;
    }

    final WalletPayment activity;

    public void onClick(View v) {
        activity.finish();
    }
}
