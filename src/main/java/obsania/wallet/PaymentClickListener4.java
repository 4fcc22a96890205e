package obsania.wallet;

import android.view.View;

class PaymentClickListener4 implements View.OnClickListener {
    final WalletPayment2 payment;

    PaymentClickListener4(WalletPayment2 walletPayment2) {
        payment = walletPayment2;
    }

    public void onClick(View v) {
        WalletPayment2.status = "";
        WalletPayment2.validateAndPay(payment);
    }
}
