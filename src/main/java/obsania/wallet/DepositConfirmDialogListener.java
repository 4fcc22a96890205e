/*
 * Handles confirmation in a deposit dialog. It marks the activity's cardValue as "no", shows a
 * non-cancelable spinner, and starts DepositRequest on a new thread with the request data and
 * token given at construction.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DepositConfirmDialogListener implements DialogInterface.OnClickListener {

	final WalletDepositValue value;
	final String requestData;
	final String requestToken;
  DepositConfirmDialogListener(
      WalletDepositValue value, String requestData, String requestToken) {
	super();
	this.value =value;
	this.requestData =requestData;
	this.requestToken =requestToken;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
      value.cardValue = "no";

      value.progressDialog = new ProgressDialog(value);
      value.progressDialog.setMessage("Загрузка...");
      value.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      value.progressDialog.show();
      // Back presses and outside taps cannot close the spinner while the request runs.
      value.progressDialog.setCancelable(false);

      // The request runs on its own thread, so the dialog callback returns to the UI thread at
      // once.
      Thread thread = new Thread(new DepositRequest(value, requestData, requestToken));
      thread.start();
  }
}
