package obsania.wallet;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WalletCredit's page client: pages and their links open inside the screen's WebView, with the
 * progress bar shown while a page loads. Certificate errors keep WebView's default answer
 * (the page is not loaded).
 */
class SslAcceptingWebViewClient extends WebViewClient {
    final WalletCredit credit;

    SslAcceptingWebViewClient(WalletCredit credit, Object unused) {
        this.credit = credit;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        credit.progressBar.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        credit.progressBar.setVisibility(android.view.View.GONE);
        credit.refreshLayout.setRefreshing(false);
    }
}
