/*
 * Runnable whose run starts authentication on the FingerprintAuthHelper given at construction.
 */
package obsania.wallet;

class CallbackRunnable implements Runnable
{
	final FingerprintAuthHelper authHelper;
	CallbackRunnable(FingerprintAuthHelper fah)
	{
		authHelper = fah;
	}
	public void run()
	{
		authHelper.startAuthentication();
	}

}
