package obsania.wallet;

class PinCodeDelayRunnable implements Runnable {
    final PinCode pinCode;

    PinCodeDelayRunnable(PinCode pincode) {
        pinCode = pincode;
    }

    public void run() {
        pinCode.submitPin();
    }
}
