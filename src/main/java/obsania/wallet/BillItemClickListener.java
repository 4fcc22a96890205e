package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Tap on an unpaid bill: the payment form opens filled with the bill (articul 200, the bill's
 * number as the account, its amount and comment), marked as a bill payment.
 */
class BillItemClickListener implements View.OnClickListener {
    final NonPayBillsAdapter host;
    final int position;

    BillItemClickListener(NonPayBillsAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        WalletTabBillsNonPay tab = host.tab;
        SharedPreferences.Editor editor = tab.preferences.edit();
        editor.putString("art", "200");
        editor.putString("not", tab.allArticuls.get(position).toString());
        editor.putString("summ", tab.allTypeCodes.get(position).toString());
        editor.putString("comment", tab.allPhones.get(position).toString());
        editor.putString("bill", "true");
        editor.putString("artv", "Счет от " + tab.allSums.get(position).toString());
        editor.commit();
        tab.startActivity(new Intent(tab.hostActivity, WalletPayment.class));
    }
}
