/*
 * Draws text as a QR code into an ImageView. ZXing encodes the text into a bit matrix of at least
 * 512x512. Each set module becomes a black pixel and every other module a white pixel in a bitmap.
 * The WalletQRValue progress dialog is dismissed afterwards, whether or not encoding succeeded.
 */
package obsania.wallet;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

class QrCodeRenderRunnable implements Runnable {
	final WalletQRValue value;
	final String text;
	final ImageView imageView;
  QrCodeRenderRunnable(WalletQRValue value, String text, ImageView imageView) {
	super();
	this.value =value;
	this.text =text;
	this.imageView =imageView;
  }

    @Override
    public void run() {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            try {
                // QRCodeWriter can return a larger matrix than requested when the code needs more
                // modules, so width and height are read back from the matrix.
                BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 512, 512);
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                // RGB_565 uses two bytes per pixel, which is enough for a picture of only black
                // and white.
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {

                        // Example: a set module at (3, 5) paints pixel (3, 5) black; all unset
                        // modules stay white, so no pixel is left undefined.
                        bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);

                    }
                }
                imageView.setImageBitmap(bmp);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside both try blocks, so the spinner closes even after an encoding error or any other
        // exception.
        value.progressDialog.dismiss();
    }
}
