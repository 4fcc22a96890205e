/*
 * Lets PinCode2.submitPin be handed over as a Runnable.
 */
package obsania.wallet;

class PinCodeRunnable implements Runnable {
    final PinCode2 pinCode;

    PinCodeRunnable(PinCode2 pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    public void run() {
        this.pinCode.submitPin();
    }
}
