/*
 * Closes the given WalletTabBillsSpam activity when the view is clicked.
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener11 implements View.OnClickListener {
    final WalletTabBillsSpam activity;

    FinishClickListener11(WalletTabBillsSpam spam) {
        activity = spam;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
