/*
 * Handles a choice in a two-item dialog. Item 0 opens AddCard for a result with request code 3.
 * Item 1 shows a progress dialog that cannot be cancelled and runs PaymentRequestTask3 on a new
 * thread. Any other index does nothing.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

class CardChoiceListener implements DialogInterface.OnClickListener {
    final WalletPayment2CardTypeClickListener owner;

    CardChoiceListener(WalletPayment2CardTypeClickListener walletPayment2CardTypeClickListener) {
        this.owner = walletPayment2CardTypeClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            this.owner.payment.startActivityForResult(new Intent(this.owner.payment.getApplicationContext(), AddCard.class), 3);
        } else if (i == 1) {
            // The dialog goes into the static WalletPayment2.progressDialog, which replaces any
            // earlier reference there.
            WalletPayment2.progressDialog = new ProgressDialog(this.owner.payment.activity);
            WalletPayment2.progressDialog.setMessage("Загрузка...");
            WalletPayment2.progressDialog.setProgressStyle(0);
            WalletPayment2.progressDialog.show();
            // Because it is not cancelable, back presses cannot close the dialog while the
            // background request runs.
            WalletPayment2.progressDialog.setCancelable(false);
            new Thread(new PaymentRequestTask3(this)).start();
        }
    }
}
