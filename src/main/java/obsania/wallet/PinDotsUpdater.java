/*
 * Updates the four PIN indicator images of a PinCode2 screen each time it runs, driven by the
 * screen's step counter and isIdle flag.
 */
package obsania.wallet;

class PinDotsUpdater implements Runnable {

    final PinCode2 pinScreen;

    PinDotsUpdater(PinCode2 pinCode2) {
        pinScreen = pinCode2;
    }

    @Override
    public void run() {
        // While idle, one image is set to circle and the other three to circle2, moving one place
        // per run. Step 1 marks the first image, 2 the second, 3 the third, and any other value
        // the fourth, after which step wraps to 1. Example: starting at step 1, four runs mark
        // positions 1, 2, 3 and 4 and leave step at 1.
        if (pinScreen.isIdle) {
            if (pinScreen.step == 1) {
                pinScreen.step++;
                pinScreen.firstCircle.setImageResource(R.drawable.circle);
                pinScreen.secondCircle.setImageResource(R.drawable.circle2);
                pinScreen.thirdCircle.setImageResource(R.drawable.circle2);
                pinScreen.fourthCircle.setImageResource(R.drawable.circle2);
            } else if (pinScreen.step == 2) {
                pinScreen.step++;
                pinScreen.firstCircle.setImageResource(R.drawable.circle2);
                pinScreen.secondCircle.setImageResource(R.drawable.circle);
                pinScreen.thirdCircle.setImageResource(R.drawable.circle2);
                pinScreen.fourthCircle.setImageResource(R.drawable.circle2);
            } else if (pinScreen.step == 3) {
                pinScreen.step++;
                pinScreen.firstCircle.setImageResource(R.drawable.circle2);
                pinScreen.secondCircle.setImageResource(R.drawable.circle2);
                pinScreen.thirdCircle.setImageResource(R.drawable.circle);
                pinScreen.fourthCircle.setImageResource(R.drawable.circle2);
            } else {
                pinScreen.step = 1;
                pinScreen.firstCircle.setImageResource(R.drawable.circle2);
                pinScreen.secondCircle.setImageResource(R.drawable.circle2);
                pinScreen.thirdCircle.setImageResource(R.drawable.circle2);
                pinScreen.fourthCircle.setImageResource(R.drawable.circle);

            }
        } else {
            // When not idle, all four images become circle but step still increments. The next
            // idle run therefore starts wherever step has reached, and any value above 3 marks the
            // fourth image.
            pinScreen.step++;
            pinScreen.firstCircle.setImageResource(R.drawable.circle);
            pinScreen.secondCircle.setImageResource(R.drawable.circle);
            pinScreen.thirdCircle.setImageResource(R.drawable.circle);
            pinScreen.fourthCircle.setImageResource(R.drawable.circle);
        }

    }

}
