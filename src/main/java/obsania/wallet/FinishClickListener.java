package obsania.wallet;

import android.view.View;

/** The back button of NFCPay: closes the screen. */
class FinishClickListener implements View.OnClickListener {
    final NFCPay pay;

    FinishClickListener(NFCPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View view) {
        pay.finish();
    }
}
