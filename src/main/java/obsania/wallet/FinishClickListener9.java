/*
 * Closes the transfer screen by calling finish() on it when the bound view is clicked.
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener9  implements View.OnClickListener {

    final WalletTransfer transfer;

    FinishClickListener9(WalletTransfer transfer){
        super();

        this.transfer = transfer;

    }



    public void onClick(View view)
    {
        transfer.finish();
    }
}
