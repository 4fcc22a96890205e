/*
 * Click handler that closes the WalletBillExtract screen it was created with by calling finish.
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener12 implements View.OnClickListener {

    FinishClickListener12(WalletBillExtract walletBillExtract) {
        screen = walletBillExtract;
    }

    final WalletBillExtract   screen;

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
