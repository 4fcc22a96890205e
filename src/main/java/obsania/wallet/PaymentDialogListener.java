/*
 * Handles a two-choice dialog. Choice 0 opens AddCard for a result with request code 3. Choice 1
 * shows a spinner and fetches payment cards on a new thread. Any other value does nothing.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

class PaymentDialogListener implements DialogInterface.OnClickListener {

    final CardTypeDialogListener2 owner;

    PaymentDialogListener(CardTypeDialogListener2 parent) {
        owner = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            owner.payment.startActivityForResult(
                new Intent(owner.payment.getApplicationContext(), AddCard.class),
                3
            );
        } else if (which == 1) {
            // The dialog goes into the static WalletPayment.progressDialog and is built on the
            // payment screen's activityRef.
            WalletPayment.progressDialog = new ProgressDialog(owner.payment.activityRef);
            WalletPayment.progressDialog.setMessage("Загрузка...");
            WalletPayment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            WalletPayment.progressDialog.show();
            // setCancelable(false) stops back presses and outside taps from closing the spinner
            // while the request runs.
            WalletPayment.progressDialog.setCancelable(false);
            Thread worker = new Thread(new PaymentCardsRequestTask(this));
            worker.start();
        }
    }
}
