package obsania.wallet;

/** While a request is under way one dot after the other goes dark, every 200 ms (PinTimerRunnable). */
class PinCodeBlinkRunnable implements Runnable {
    final PinCode pinCode;
    private int step;

    PinCodeBlinkRunnable(PinCode pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    public void run() {
        if (!pinCode.busy) return;
        step = step % 4 + 1;
        pinCode.dot1.setImageResource(step == 1 ? R.drawable.circle : R.drawable.circle2);
        pinCode.dot2.setImageResource(step == 2 ? R.drawable.circle : R.drawable.circle2);
        pinCode.dot3.setImageResource(step == 3 ? R.drawable.circle : R.drawable.circle2);
        pinCode.dot4.setImageResource(step == 4 ? R.drawable.circle : R.drawable.circle2);
    }
}
