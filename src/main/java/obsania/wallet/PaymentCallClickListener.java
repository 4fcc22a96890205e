package obsania.wallet;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PaymentCallClickListener implements DialogInterface.OnClickListener {
    final PaymentStatusTask2 host;

    PaymentCallClickListener(PaymentStatusTask2 paymentStatusTask2) {
        host = paymentStatusTask2;
    }

    @SuppressLint("MissingPermission")
    public void onClick(DialogInterface dialog, int which) {
        if (WalletPayment2.amount.contains(".")) {
            WalletPayment2.amount = WalletPayment2.amount.replace(".", "*");
        } else {
            WalletPayment2.amount = WalletPayment2.amount + "*00";
        }
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*366*99*" + WalletPayment2.articulCopy + "*"
                + WalletPayment2.payerInput + "*" + WalletPayment2.amount + "*" + WalletPayment2.cardCode + "%23"));
        host.paymentScreen.startActivity(callIntent);
        host.paymentScreen.finish();
    }
}
