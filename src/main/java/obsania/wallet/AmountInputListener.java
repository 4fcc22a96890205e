/*
 * Checks the amount typed on the top-up screen when the button is clicked. An empty or "0" entry
 * gets an error, and focus and the soft keyboard go to the field. Any other value hides the amount
 * form, shows the next panel with the amount plus " TJS" in two labels, and hides the keyboard.
 */
package obsania.wallet;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AmountInputListener implements View.OnClickListener {

    final InputMethodManager inputManager;
    final WalletTopUp activity;

    AmountInputListener(WalletTopUp act, InputMethodManager manager) {
        activity = act;
        inputManager = manager;
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only text counts as empty because of trim, but the zero test compares the
        // untrimmed text with "0" exactly.
        if (activity.amountEdit.getText().toString().trim().equals("") ||
                activity.amountEdit.getText().toString().equals("0")) {
            activity.amountEdit.setError("Неверная сумма");
            // The field is made touch-focusable before requestFocus so that the focus request and
            // the implicit keyboard request have a target.
            activity.amountEdit.setFocusableInTouchMode(true);
            activity.amountEdit.setFocusable(true);
            activity.amountEdit.requestFocus();
            inputManager.showSoftInput(activity.amountEdit, InputMethodManager.SHOW_IMPLICIT);


        } else {
            activity.amountLayout.setVisibility(View.GONE);
            activity.plugLayout.setVisibility(View.VISIBLE);
            activity.amountSumText.setText(activity.amountEdit.getText()+" TJS");
            activity.sumAmountText.setText(activity.amountEdit.getText()+" TJS");
            inputManager.hideSoftInputFromWindow(activity.amountEdit.getWindowToken(),0);
        }
    }
}
