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
            b.c.b.b0.b_2 writer = new b.c.b.b0.b_2();

            try {
                WalletQR qr = this.host.owner.parent;
                qr.selectedCard = qr.cardNumbers.get(qr.cardSpinner.getSelectedItemPosition()).toString();
                qr = this.host.owner.parent;
                qr.pendingPhone = qr.helper.buildPaymentUrl(qr.getApplicationContext(), qr.selectedCard, qr.pendingData);

                b.c.b.v.b_2 result = writer.a(this.host.owner.parent.pendingPhone, b.c.b.a_2.QR_CODE, 512, 512);
                int w = result.i();
                int h = result.f();
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

                for(int x = 0; x < w; ++x) {
                      for(int y = 0; y < h; ++y) {
                        StringBuilder cell = new StringBuilder();
                        cell.append(result.c(x, y));
                        cell.append("");
                         if(cell.toString().equals("true")) {
                            bitmap.setPixel(x, y, -16777216);
                         } else {
                            bitmap.setPixel(x, y, -1);
                         }
                      }
                   }

                this.host.owner.parent.qrView.setImageBitmap(bitmap);
                this.host.owner.parent.qrView.invalidate();
               String url = this.host.owner.parent.pendingPhone;
               String[] arr = url.substring(url.indexOf("?") + 1).split("&");
               String val1 = arr[0].substring(arr[0].indexOf("=") + 1);
               String val2 = arr[1].substring(arr[1].indexOf("=") + 1);
               String prcode = arr[2].substring(arr[2].indexOf("=") + 1);
               String sm = arr[3].substring(arr[3].indexOf("=") + 1);
               String ussd = arr[4].substring(arr[4].indexOf("=") + 1);
               String line = arr[5].substring(arr[5].indexOf("=") + 1);

                ((TextView) this.host.owner.parent.findViewById(R.id.ussd))
                        .setText("Отсканируйте QR код или наберите USSD комманду\n*366*" + val1 + "*" + ((val2.length() == 0) ? "Сумма" : val2) + "*USSD-код#");

            } catch (b.c.b.s e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.host.owner.parent.progressDialog.dismiss();

    }
}
