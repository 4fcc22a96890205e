/*
 * Maps the first four rows of the MyBills list to screens: 0 opens WalletTabBills, 1
 * WalletTabBillsNonPay, 2 WalletTabBillsIncome and 3 WalletTabBillsSpam.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyBillsItemClickListener implements AdapterView.OnItemClickListener {
    final MyBills bills;

    MyBillsItemClickListener(final MyBills bills) {
        this.bills = bills;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Any other position matches no case and does nothing, so a new row needs its own case
        // here.
        switch (position) {
            case 0: {
                this.bills.startActivity(new Intent(this.bills, WalletTabBills.class));
                break;
            }
            case 1: {
                this.bills.startActivity(new Intent(this.bills, WalletTabBillsNonPay.class));
                break;
            }
            case 2: {
                this.bills.startActivity(new Intent(this.bills, WalletTabBillsIncome.class));
                break;
            }
            case 3: {
                this.bills.startActivity(new Intent(this.bills, WalletTabBillsSpam.class));
                break;
            }
        }
    }
}
