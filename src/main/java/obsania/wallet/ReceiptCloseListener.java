/*
 * Click handler that closes the WalletReceipt screen it was built with by calling finish on it.
 */
package obsania.wallet;

import android.view.View;

class ReceiptCloseListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        receipt.finish();
    }

    ReceiptCloseListener(WalletReceipt walletReceipt) {
        this.receipt = walletReceipt;
    }

    // field
    final WalletReceipt receipt;
}
