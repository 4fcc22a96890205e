package obsania.wallet;

import android.view.View;

class QrScanClickListener implements View.OnClickListener {
    final MenuHome home;

    QrScanClickListener(MenuHome menuHome) {
        this.home = menuHome;
    }

    @Override
    public void onClick(View view) {
        this.home.qrScanner = new b.c.b.x.a.a_2(this.home);
        this.home.qrScanner.e(true);
        this.home.qrScanner.f("Поместите QR код в прямоугольник видоискателя.");
        this.home.qrScanner.c(true);
        this.home.qrScanner.d(CaptureActivityPortrait.class);
        this.home.qrScanner.a();
    }
}
