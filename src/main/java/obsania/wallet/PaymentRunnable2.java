/*
 * Runs WalletPayment's balance request with its articul code and the given data off the UI thread
 * for the submit click; exceptions are silently dropped.
 */
package obsania.wallet;

class PaymentRunnable2 implements Runnable {
    final PaymentSubmitClickListener host;
    final String data;

    PaymentRunnable2(PaymentSubmitClickListener host, String data) {
        this.host = host;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            WalletPayment payment = this.host.payment;
            payment.requestBalance(payment.articulCode, this.data);
        } catch (Exception e) {
            // request errors are ignored
        }

    }
}
