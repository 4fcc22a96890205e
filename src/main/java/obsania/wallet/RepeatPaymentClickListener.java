package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * "Repeat" on an operation: the payment form opens with the operation's provider, number and sum.
 */
class RepeatPaymentClickListener implements View.OnClickListener {
    final WalletOperationDetail detail;

    RepeatPaymentClickListener(WalletOperationDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = detail.prefs.edit();
        editor.putString("art", detail.prefs.getString("articul", ""));
        editor.putString("not", detail.prefs.getString("note", ""));
        editor.putString("summ", detail.prefs.getString("summa", ""));
        editor.putString("artv", detail.prefs.getString("articulname", ""));
        editor.commit();
        detail.startActivity(new Intent(detail, WalletPayment.class));
    }
}
