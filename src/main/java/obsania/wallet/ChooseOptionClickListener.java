/*
 * Handles the choice from a two-item card dialog owned by a CardTypeDialogListener. Item 0 opens
 * AddCard for a result with request code 3. Item 1 shows a non-cancelable spinner on the payment
 * screen and runs a CardOptionRequestRunnable on a new thread. Any other index does nothing.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

class ChooseOptionClickListener implements DialogInterface.OnClickListener {
    final CardTypeDialogListener host;

    ChooseOptionClickListener(CardTypeDialogListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            host.payment.startActivityForResult(new Intent(host.payment.activity, AddCard.class), 3);
            return;
        }
        if (which == 1) {
            host.payment.progressDialog = new ProgressDialog(host.payment.activity);
            host.payment.progressDialog.setMessage("Загрузка...");
            host.payment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            host.payment.progressDialog.show();
            host.payment.progressDialog.setCancelable(false);
            Thread temp = new Thread(new CardOptionRequestRunnable(this));
            temp.start();
        }
    }
}
