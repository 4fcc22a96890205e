package obsania.wallet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactPickListener2 implements View.OnClickListener {
    final WalletDepositPayment payment;

    ContactPickListener2(WalletDepositPayment depositPayment) {
        this.payment = depositPayment;
    }

    public void onClick(View view) {
        Uri uri = Uri.parse("content://contacts");
        Intent it = new Intent("android.intent.action.PICK", uri);
        it.setType("vnd.android.cursor.dir/phone_v2");
        payment.startActivityForResult(it, 1);
    }
}
