package obsania.wallet;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Да" to paying without internet: dials the USSD payment code of WalletInCards' payment and closes the screen. */
class CallDialogClickListener implements DialogInterface.OnClickListener {
    final CardPaymentTask task;

    CallDialogClickListener(CardPaymentTask task) {
        this.task = task;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (WalletInCards.amount.contains(".")) {
            WalletInCards.amount = WalletInCards.amount.replace(".", "*");
        } else {
            WalletInCards.amount = WalletInCards.amount + "*00";
        }
        task.cardsScreen.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:*366*99*" + WalletInCards.articul + "*" + WalletInCards.payPhone + "*" + WalletInCards.amount + "*" + WalletInCards.cardCode + "%23")));
        task.cardsScreen.finish();
    }
}
