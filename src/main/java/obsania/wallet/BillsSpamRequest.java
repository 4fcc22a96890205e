/*
 * Builds a request string from the stored phone, password and PIN settings, saves it on the shared
 * spam object, and starts a BillsRequestTask bound to that object. After a half-second pause it
 * checks whether the bills adapter has been set. If it has not, it shows a connection error,
 * dismisses the progress dialog and sleeps two more seconds. Any exception is only logged.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class BillsSpamRequest implements Runnable {

	final WalletTabBillsSpamRefreshListener refreshListener;

	BillsSpamRequest(
			WalletTabBillsSpamRefreshListener walletTabBillsSpamRefreshListener) {
		refreshListener = walletTabBillsSpamRefreshListener;
	}

	@Override
	public void run() {
		try {
			refreshListener.spam.text = "";
			StringBuilder sb = new StringBuilder();
			sb.append("OCSBL");
			// A missing preference adds an empty string, so every field still keeps its place
			// between the $|$ separators.
			sb.append(refreshListener.spam.prefs.getString("phone", ""));
			sb.append("$|$");
			sb.append(refreshListener.spam.prefs.getString("pass", ""));
			sb.append("$|$");
			sb.append(refreshListener.spam.prefs.getString("pincode", ""));
			sb.append("$|$");
			// The phone value is sent twice, as the first field and again as the last.
			sb.append(refreshListener.spam.prefs.getString("phone", ""));
			sb.append("##");
			refreshListener.spam.text = sb.toString();
			BillsRequestTask requestToken = new BillsRequestTask(refreshListener.spam);
			String[] strArr = {""};
			requestToken.execute(strArr);
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// A null adapter after 500 ms counts as a failed connection, and a reply that arrives
			// later is not checked again here.
			if (refreshListener.spam.billsAdapter == null) {
				Toast.makeText(refreshListener.spam.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
				refreshListener.spam.progressDialog.dismiss();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Log.e("Error ", e.toString());
		}
	}
}
