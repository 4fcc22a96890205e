/*
 * Calls requestBalance on the payment screen with its articulCode and the stored value; any
 * exception thrown is swallowed.
 */
package obsania.wallet;

class PaymentRetryRunnable2 implements Runnable {
    final WalletPayment payment;
    final String value;
    PaymentRetryRunnable2(WalletPayment payment, String value) {
        this.payment=payment;
        this.value=value;
    }
    @Override
    public void run() {
        try{
            payment.requestBalance(payment.articulCode,value);
        }
        catch(Exception e){

        }
    }
}
