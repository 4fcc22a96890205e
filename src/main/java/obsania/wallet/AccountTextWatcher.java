package obsania.wallet;

import android.view.View;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the account field. If the entry fits none of the comma-separated codes, it offers a
 * picker; otherwise it starts a balance lookup once the text is long enough.
 */
class AccountTextWatcher implements TextWatcher {
    final WalletPayment payment;

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // The code check runs only when accountNumber has more than one character and
        // matchesAnyPart returns false for the typed text.
        if (this.payment.accountNumber.length() > 1 && !this.payment.matchesAnyPart(editable.toString(), this.payment.accountNumber)) {
            // Picker items come from splitting accountNumber on commas, so "92,93" gives two
            // entries.
            String[] split = this.payment.accountNumber.split(",");
            EditText editText = this.payment.phoneEdit;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.payment);
            builder.setTitle("Выберите код из списка").setItems(split, new ItemPickListener(this.payment, editText, split));
            builder.show();
        }
        // The lookup fires from accountLength - 1 characters on. For example, accountLength "9"
        // fires at 8; with no known length (an empty column) it fires at any length. Both
        // checkBalance and smartBalance must be "1".
        if ((this.payment.accountLength.length() == 0 || this.payment.phoneEdit.getText().length() >= Integer.parseInt(this.payment.accountLength) - 1) && this.payment.checkBalance.equals("1") && this.payment.smartBalance.equals("1")) {
            this.payment.runOnUiThread(new AccountLookupTask(this, this.payment.phoneEdit.getText().toString()));
        } else if (this.payment.checkBalance.equals("1") && this.payment.smartBalance.equals("1")) {
            // Below the length threshold, with lookup enabled, a hint is shown instead of a
            // result.
            this.payment.rateView.setPadding(0, 0, 0, 0);
            this.payment.rateView.setBackgroundColor(this.payment.getResources().getColor(R.color.white));
            this.payment.rateView.setText("Введите лицевой счет. Поиск произойдет автоматически.");
            this.payment.rateView.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // afterTextChanged follows this call for every edit and runs the same checks.
    }

    AccountTextWatcher(WalletPayment walletPayment) {
        this.payment = walletPayment;
    }
}
