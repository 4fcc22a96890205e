/*
 * Opens the system share chooser with a plain-text message whose subject is the qrcode string
 * resource and whose body is the screen's pendingPhone value.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

/**
 * Listener for the share button.
 */
class ShareClickListener2 implements View.OnClickListener {
    final WalletQR qrScreen;

    ShareClickListener2(WalletQR qr) {
        this.qrScreen = qr;
    }

    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, qrScreen.getString(R.string.qrcode));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, qrScreen.pendingPhone);
        // createChooser makes the app picker appear on each share instead of a remembered default
        // app.
        qrScreen.startActivity(Intent.createChooser(shareIntent, "Поделитесь используя:"));
    }
}
