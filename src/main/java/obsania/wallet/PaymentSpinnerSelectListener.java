package obsania.wallet;

import android.view.View;
import android.widget.AdapterView;

class PaymentSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final WalletPayment2 payment;

    PaymentSpinnerSelectListener(WalletPayment2 walletpayment2) {
        payment = walletpayment2;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        payment.kursText.setText("");
        payment.kursText.setVisibility(View.INVISIBLE);
    }

    public void onNothingSelected(AdapterView adapterview) {
    }
}
