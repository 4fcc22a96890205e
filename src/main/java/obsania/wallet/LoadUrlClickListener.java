/*
 * On click, reloads the WalletCredit web view with currentUrl, read at click time so any later
 * change to that field is used.
 */
package obsania.wallet;

import android.view.View;

class LoadUrlClickListener implements View.OnClickListener
{
    final WalletCredit walletCredit;
    LoadUrlClickListener(WalletCredit wallet)
    {
        walletCredit = wallet;
    }
    public void onClick(View view) {
        walletCredit.webView.loadUrl(walletCredit.currentUrl);
    }
}
