/*
 * Builds the QR string for the selected card with an empty amount and draws it as a 512 by 512
 * black-and-white bitmap. It then writes a USSD hint from the phone and amount parsed out of that
 * string. The progress dialog is dismissed at the end whether drawing succeeded or not.
 */
package obsania.wallet;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

class QrCodeRunnable implements Runnable{
	
	final WalletQR qr;
	
	QrCodeRunnable(WalletQR walletQR){
		qr = walletQR;
	}
	
	@Override
	public void run() {
		try{
			com.google.zxing.qrcode.QRCodeWriter qrWriter = new com.google.zxing.qrcode.QRCodeWriter();
			try {
				qr.pendingPhone = qr.helper.buildQrString(qr.getApplicationContext(), qr.selectedCard, "");
				qr.valueView.setText("Сумма: 0 TJS");
				com.google.zxing.common.BitMatrix bitMatrix = qrWriter.encode(qr.pendingPhone, com.google.zxing.BarcodeFormat.QR_CODE,512,512);
				int w = bitMatrix.getWidth();
		        int h = bitMatrix.getHeight();
		        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		        for (int x = 0; x < w; x++) {
		            for (int y = 0; y < h; y++) {
		                bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
		            }
		        }
				qr.qrView.setImageBitmap(bitmap);
		        qr.qrView.invalidate();
				
				String request = qr.pendingPhone;
				// Expects at least six name=value pairs after '?' in a fixed order; fewer pairs
				// throw, and the outer handler catches the exception. For "x?p=900&s=&..." the
				// phone is 900 and the sum is empty.
				String[] splitter = (request.substring(request.indexOf("?")+1)).split("&");
				
				String phone = splitter[0].substring(splitter[0].indexOf("=")+1);
				String sum = splitter[1].substring(splitter[1].indexOf("=")+1);
				String type = splitter[2].substring(splitter[2].indexOf("=")+1);
				String merchant = splitter[3].substring(splitter[3].indexOf("=")+1);
				String terminal = splitter[4].substring(splitter[4].indexOf("=")+1);
				String ispr = splitter[5].substring(splitter[5].indexOf("=")+1);
				
				TextView textv = (TextView)qr.findViewById(R.id.ussd);
				// An empty sum shows the word Сумма in its place.
				textv.setText("Отсканируйте QR код или наберите USSD команду\n"+"*366*"+phone+"*"+(sum.length() == 0 ? "Сумма" : sum)+"*USSD-код#");
				
			}catch(com.google.zxing.WriterException e) {
				e.printStackTrace();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		qr.progressDialog.dismiss();
	}

}
