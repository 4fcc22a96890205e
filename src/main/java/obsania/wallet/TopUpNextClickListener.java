/*
 * Validates the top-up amount. A usable amount hides the keyboard and opens SppBluetoothActivity
 * with the text as the "amount" extra. Otherwise the field is marked with an error and the
 * keyboard is raised. The field is cleared in both cases.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import obsania.wallet.ui.SppBluetoothActivity;

class TopUpNextClickListener implements View.OnClickListener {

    final WalletTopUp topUp;
    final InputMethodManager inputManager;

    TopUpNextClickListener(WalletTopUp walletTopUp, InputMethodManager inputMethodManager) {
        this.topUp = walletTopUp;
        this.inputManager = inputMethodManager;
    }

    @Override
    public void onClick(View v) {
        String sum = topUp.amountEdit.getText().toString().trim();
        // Only the empty check uses the trimmed text; "0" is compared untrimmed, so " 0" or "00"
        // pass.
        if (sum.equals("") || topUp.amountEdit.getText().toString().equals("0")) {
            topUp.amountEdit.setError("Неверная сумма");
            topUp.amountEdit.setFocusableInTouchMode(true);
            topUp.amountEdit.setFocusable(true);
            topUp.amountEdit.requestFocus();
            // Flag 1 is SHOW_IMPLICIT.
            inputManager.showSoftInput(topUp.amountEdit, 1);
        } else {
            inputManager.hideSoftInputFromWindow(topUp.amountEdit.getWindowToken(), 0);
            Intent intent = new Intent(topUp.activity, SppBluetoothActivity.class);
            // The amount is read here, before the last line clears the field; the untrimmed text
            // is sent.
            intent.putExtra("amount", topUp.amountEdit.getText().toString());
            topUp.startActivity(intent);
        }
        // Runs after both branches, so the error path also ends with an empty field.
        topUp.amountEdit.setText("");
    }
}
