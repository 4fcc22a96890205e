package obsania.wallet;

/** The repeated PIN differs from the first one: says so and empties the dots. */
class ResendRunnable implements Runnable {
    final PinCode pinCode;

    ResendRunnable(PinCode pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    public void run() {
        pinCode.appHelper.showError(pinCode.getResources().getString(R.string.erroraccesscode), "", pinCode);
        pinCode.clearPin();
    }
}
