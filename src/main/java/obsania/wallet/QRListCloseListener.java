/*
 * Finishes the WalletQRList activity it holds when the bound view is clicked.
 */
package obsania.wallet;

import android.view.View;

class QRListCloseListener implements android.view.View.OnClickListener {
    final WalletQRList list;

    QRListCloseListener(WalletQRList wallet) {
        list = wallet;
    }

    public void onClick(View v) {
        list.finish();
    }

}
