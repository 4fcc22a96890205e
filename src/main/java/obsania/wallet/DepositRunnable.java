/*
 * Runs the deposit screen's balance request with its articul and the given number off the UI
 * thread; any exception is only logged under the "Error " tag.
 */
package obsania.wallet;

import android.util.Log;

class DepositRunnable implements Runnable {
    final PaymentClickListener2 host;
    final String number;

    DepositRunnable(PaymentClickListener2 host, String number) {
        this.host = host;
        this.number = number;
    }

    @Override
    public void run() {
        try {
            this.host.walletDepositPayment.requestBalance(this.host.walletDepositPayment.articul, this.number);
        } catch (Exception ex) {
            Log.e("Error ", ex.toString());
        }
    }
}
