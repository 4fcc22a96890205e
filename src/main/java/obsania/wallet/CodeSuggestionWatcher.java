package obsania.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

/**
 * Watches the deposit form's number field and offers the operator's codes (account1) when the
 * input matches none of them.
 */
class CodeSuggestionWatcher implements TextWatcher {
    final WalletDepositPayment payment;

    CodeSuggestionWatcher(WalletDepositPayment payment) {
        this.payment = payment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        if (payment.account1.length() > 1 && !payment.matchesFilter(editable.toString(), payment.account1)) {
            String[] items = payment.account1.split(",");
            new AlertDialog.Builder(payment).setTitle("Выберите код из списка")
                    .setItems(items, new SuggestionClickListener(payment, payment.phoneEdit, items)).show();
        }
    }
}
