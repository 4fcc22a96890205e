/*
 * Builds a deposit payment request and saves it in deposit.phoneValue before starting a
 * DepositValueTask. The request holds the stored credentials, the target account, a comment, the
 * first saved card and a timestamp. If deposit.cardValue is still null after 500 ms, an error is
 * shown and the dialog is dismissed.
 */
package obsania.wallet;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DepositRequest implements Runnable {

    final WalletDepositValue deposit;
    final String account;
    final String comment;

    DepositRequest(WalletDepositValue walletDepositValue, String account, String comment) {
        this.deposit = walletDepositValue;
        this.account = account;
        this.comment = comment;
    }

    @Override
	public void run() {
		try {
			deposit.phoneValue = "";
			Calendar calendar = Calendar.getInstance();
			// The timestamp is 12 digits with no separators: two-digit year, month, day, 24-hour
			// hour, minute and second.
			String format = new SimpleDateFormat("yyMMddHHmmss").format(calendar.getTime());
			// The field after the account is left empty ($|$$|$), and 149 is a fixed field. get(0)
			// throws when cardNumbers is empty, and the catch below handles that.
			deposit.phoneValue = "OCPAY" + deposit.prefs.getString("phone", "") + "$|$"
					+ deposit.prefs.getString("pass", "") + "$|$" + deposit.prefs.getString("pincode", "") + "$|$"
					+ account + "$|$$|$"
					+ comment + "$|$" + deposit.cardNumbers.get(0).toString()
					+ "$|$" + 149 + "$|$" + format + "##";
			new DepositValueTask(deposit).execute("");
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (deposit.cardValue == null) {
                deposit.resultHelper.showError(deposit.getResources().getString(R.string.errorconnect), "", deposit);
				deposit.progressDialog.dismiss();
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// The request string is appended as built so far, so it is still empty if the failure
			// came while building it.
			Log.e("Error", e.toString() + deposit.phoneValue);
		}
	}
}
