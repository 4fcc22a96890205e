/*
 * Shows the access-code error through the activity's dialogs, then clears the entered PIN digits
 * so a new code can be typed.
 */
package obsania.wallet;

class AccessCodeErrorRunnable implements Runnable {
	final PinCode2 pinActivity;
  AccessCodeErrorRunnable(PinCode2 pinActivity) {
	super();
	this.pinActivity = pinActivity;
  }

    @Override
    public void run() {
      pinActivity.dialogs.showError(
          pinActivity.getResources().getString(R.string.erroraccesscode),
          "", pinActivity);

      pinActivity.clearPinDigits();
    }
}
