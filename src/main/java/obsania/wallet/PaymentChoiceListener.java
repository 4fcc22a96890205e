package obsania.wallet;

import android.content.DialogInterface;

class PaymentChoiceListener implements DialogInterface.OnClickListener {
    final PaymentResponseTask task;
    final String options[];

    PaymentChoiceListener(PaymentResponseTask paymentresponsetask, String phones[]) {
        task = paymentresponsetask;
        options = phones;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        WalletPayment payment = task.payment;
        payment.extraInfo = options[i];
        payment.submitPayment();
    }
}
