/*
 * Opens a portrait-locked QR scan with a prompt and a beep, keeping the IntentIntegrator in
 * MenuHome.qrScan. The scan result returns to MenuHome's activity result.
 */
package obsania.wallet;

import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;

class QrScanClickListener implements View.OnClickListener {
    final MenuHome home;

    QrScanClickListener(MenuHome menuHome) {
        this.home = menuHome;
    }

    @Override
    public void onClick(View view) {
        this.home.qrScan = new IntentIntegrator(this.home);
        this.home.qrScan.setOrientationLocked(true);
        this.home.qrScan.setPrompt("Поместите QR код в прямоугольник видоискателя.");
        this.home.qrScan.setBeepEnabled(true);
        this.home.qrScan.setCaptureActivity(CaptureActivityPortrait.class);
        this.home.qrScan.initiateScan();
    }
}
