/*
 * Click handler that closes the NewQRCode screen it was given by calling finish on it.
 */
package obsania.wallet;

import android.view.View;

class QrCloseListener2 implements View.OnClickListener {
    
    @Override
    public void onClick(View view) {
        qrCode.finish();
    }

    QrCloseListener2(NewQRCode nQRCode) {
        this.qrCode = nQRCode;
    }

    // field
    final NewQRCode qrCode;
}
