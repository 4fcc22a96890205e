/*
 * When the dialog button is pressed, this rewrites the shared static payment amount into
 * star-separated form. It then places a phone call to a code built from the static payment fields
 * and finishes the payment activity.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final PaymentResponseTask host;

    CallConfirmListener(PaymentResponseTask paymentResponseTask)
    {
        host = paymentResponseTask;
    }

    @SuppressLint("MissingPermission")
    public void onClick(DialogInterface arg0, int arg1)
    {
        // For example, "12.50" becomes "12*50" and "12" becomes "12*00". The static field itself
        // is overwritten, so a second press would rewrite the already rewritten value.
        if(WalletPayment.paymentAmount.contains("."))
        {
            WalletPayment.paymentAmount = WalletPayment.paymentAmount.replace(".", "*");
        } else
        {
            WalletPayment.paymentAmount = (new StringBuilder(String.valueOf(WalletPayment.paymentAmount))).append("*00").toString();
        }
        Intent callIntent = null;
        // The fields are joined with '*' after a fixed prefix, and "%23" is the percent-encoded
        // '#' that ends the dialed code.
        callIntent = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder("tel:*366*99*")).append(WalletPayment.payArticul).append("*").append(WalletPayment.paymentNote).append("*").append(WalletPayment.paymentAmount).append("*").append(WalletPayment.cardCode).append("%23").toString()));
        host.payment.startActivity(callIntent);
        host.payment.finish();
    }
}
