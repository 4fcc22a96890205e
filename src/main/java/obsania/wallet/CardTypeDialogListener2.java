package obsania.wallet;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

class CardTypeDialogListener2 implements View.OnClickListener {
    final WalletPayment payment;

    CardTypeDialogListener2(WalletPayment walletpayment) {
        payment = walletpayment;
    }

    public void onClick(View view) {
        String[] types = {
            "Карты DC, \"Корти Милли\", MIR", "VISA, MASTER CARD, MIR РФ"
        };
        ArrayAdapter adapter = new ArrayAdapter<>(payment.activityRef, android.R.layout.select_dialog_item, types);
        AlertDialog.Builder builder = new AlertDialog.Builder(payment.activityRef);
        builder.setAdapter(adapter, new PaymentDialogListener(this));
        builder.create().show();
    }

}
