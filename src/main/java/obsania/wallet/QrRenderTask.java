/*
 * Builds a payment URL from qrScreen's inputField text and selectedCard through
 * helper.buildPaymentUrl, shows the amount in TJS and draws the URL into qrView as a 512×512 QR
 * bitmap. The USSD hint is filled from the URL's first two query values. The progress dialog is
 * dismissed after both catch blocks, whether or not an exception was caught.
 */
package obsania.wallet;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

class QrRenderTask implements Runnable {
    final PhoneRefreshClickListener activity;

    QrRenderTask(final PhoneRefreshClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final QRCodeWriter writer = new QRCodeWriter();
            try {
                this.activity.host.qrScreen.pendingData = this.activity.host.qrScreen.inputField.getText().toString();
                this.activity.host.qrScreen.pendingPhone = this.activity.host.qrScreen.helper.buildPaymentUrl(this.activity.host.qrScreen.getApplicationContext(), this.activity.host.qrScreen.selectedCard, this.activity.host.qrScreen.pendingData);
                this.activity.host.qrScreen.valueView.setText("Сумма: " + this.activity.host.qrScreen.inputField.getText().toString() + " TJS");
                // The loops below take width and height from the returned matrix rather than
                // assuming 512.
                final BitMatrix matrix = writer.encode(this.activity.host.qrScreen.pendingPhone, BarcodeFormat.QR_CODE, 512, 512);
                final int width = matrix.getWidth();
                final int height = matrix.getHeight();
                // RGB_565 has no alpha channel, which is enough for a black-and-white image.
                final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                for (int x = 0; x < width; ++x) {
                    for (int y = 0; y < height; ++y) {
                        // Black for set modules, white otherwise
                        int color;
                        if (matrix.get(x, y)) {
                            color = -16777216;
                        } else {
                            color = -1;
                        }
                        // One setPixel call per pixel, so a 512×512 matrix takes 262,144 calls.
                        bitmap.setPixel(x, y, color);
                    }
                }
                this.activity.host.qrScreen.qrView.setImageBitmap(bitmap);
                this.activity.host.qrScreen.qrView.invalidate();
                // Read the values of the payment URL's query parameters
                final String pendingPhone = this.activity.host.qrScreen.pendingPhone;
                // The URL needs at least six "&"-separated parameters after "?", or split[5]
                // throws ArrayIndexOutOfBoundsException; the outer catch then prints it and the
                // USSD text is not set. For "…?a=12&s=5&…", accountCode is "12" and amountValue is
                // "5".
                final String[] split = pendingPhone.substring(pendingPhone.indexOf("?") + 1).split("&");
                final String accountCode = split[0].substring(split[0].indexOf("=") + 1);
                final String amountValue = split[1].substring(split[1].indexOf("=") + 1);
                split[2].substring(split[2].indexOf("=") + 1);
                split[3].substring(split[3].indexOf("=") + 1);
                split[4].substring(split[4].indexOf("=") + 1);
                split[5].substring(split[5].indexOf("=") + 1);
                String amountText;
                // An empty amount parameter puts the word "Сумма" into the USSD text in its place.
                if (amountValue.length() == 0) {
                    amountText = "Сумма";
                } else {
                    amountText = amountValue;
                }
                ((TextView) this.activity.host.qrScreen.findViewById(R.id.ussd)).setText("Отсканируйте QR код или наберите USSD комманду\n*366*" + accountCode + "*" + amountText + "*USSD-код#");
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.host.qrScreen.progressDialog.dismiss();
    }
}
