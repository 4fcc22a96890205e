package obsania.wallet;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** "Корти Милли": from the choices to the amount entry. */
class TopUpClickListener implements View.OnClickListener {
    final WalletTopUp topUp;
    final InputMethodManager inputManager;

    TopUpClickListener(WalletTopUp topUp, InputMethodManager inputManager) {
        this.topUp = topUp;
        this.inputManager = inputManager;
    }

    @Override
    public void onClick(View v) {
        topUp.startLayout.setVisibility(View.GONE);
        topUp.amountLayout.setVisibility(View.VISIBLE);
        topUp.amountEdit.requestFocus();
        inputManager.showSoftInput(topUp.amountEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
