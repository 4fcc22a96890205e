/*
 * Closes the QR screen when its view is clicked, by finishing the WalletQR activity given at
 * construction.
 */
package obsania.wallet;

import android.view.View;

class QrCloseListener implements View.OnClickListener
      {
      final WalletQR qr;
      QrCloseListener(final WalletQR qrReader)
      {
      qr=qrReader;
      }
  @Override
    public void onClick(final View v)
    {
    qr.finish();
      }
}
