package obsania.wallet;

import android.view.View;

class BillsCloseClickListener implements View.OnClickListener {
    final WalletTabBills bills;

    BillsCloseClickListener(WalletTabBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        bills.finish();
    }
}
