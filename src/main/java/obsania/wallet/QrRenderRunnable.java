/*
 * Builds a payment URL for the card chosen in WalletQR's spinner and renders it as a 512 by 512 QR
 * bitmap in qrView. It then shows a USSD hint taken from the URL's query values. selectedCard and
 * pendingPhone are written on the activity before encoding, so the encoder reads the URL just
 * built. The progress dialog is dismissed at the end whether rendering succeeded or threw.
 */
package obsania.wallet;

import android.graphics.Bitmap;
import android.widget.TextView;

class QrRenderRunnable implements Runnable {

    final ProgressStartListener host;

    QrRenderRunnable(ProgressStartListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();

            try {
                WalletQR qr = this.host.listener.activity;
                qr.selectedCard = qr.cardNumbers.get(qr.cardSpinner.getSelectedItemPosition()).toString();
                qr = this.host.listener.activity;
                qr.pendingPhone = qr.helper.buildPaymentUrl(qr.getApplicationContext(), qr.selectedCard, qr.pendingData);

                com.google.zxing.common.BitMatrix result = writer.encode(this.host.listener.activity.pendingPhone, com.google.zxing.BarcodeFormat.QR_CODE, 512, 512);
                int w = result.getWidth();
                int h = result.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

                // Each cell's boolean is turned into text and compared with "true". Set cells
                // become opaque black (-16777216 is 0xFF000000) and clear cells white (-1).
                for(int x = 0; x < w; ++x) {
                      for(int y = 0; y < h; ++y) {
                        StringBuilder cell = new StringBuilder();
                        cell.append(result.get(x, y));
                        cell.append("");
                         if(cell.toString().equals("true")) {
                            bitmap.setPixel(x, y, -16777216);
                         } else {
                            bitmap.setPixel(x, y, -1);
                         }
                      }
                   }

                this.host.listener.activity.qrView.setImageBitmap(bitmap);
                this.host.listener.activity.qrView.invalidate();
               String url = this.host.listener.activity.pendingPhone;
               // Takes the text after the first "?", splits it on "&" and keeps each part's text
               // after its first "=". Fewer than six parts make the indexing throw, which the
               // outer catch absorbs after the QR is already shown.
               String[] arr = url.substring(url.indexOf("?") + 1).split("&");
               String val1 = arr[0].substring(arr[0].indexOf("=") + 1);
               String val2 = arr[1].substring(arr[1].indexOf("=") + 1);
               String prcode = arr[2].substring(arr[2].indexOf("=") + 1);
               String sm = arr[3].substring(arr[3].indexOf("=") + 1);
               String ussd = arr[4].substring(arr[4].indexOf("=") + 1);
               // Only val1 and val2 reach the hint. With val1 "12" and an empty val2, it ends
               // "*366*12*Сумма*USSD-код#".
               String line = arr[5].substring(arr[5].indexOf("=") + 1);

                ((TextView) this.host.listener.activity.findViewById(R.id.ussd))
                        .setText("Отсканируйте QR код или наберите USSD комманду\n*366*" + val1 + "*" + ((val2.length() == 0) ? "Сумма" : val2) + "*USSD-код#");

            } catch (com.google.zxing.WriterException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.host.listener.activity.progressDialog.dismiss();

    }
}
