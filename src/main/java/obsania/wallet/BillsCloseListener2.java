/*
 * Click handler that closes the MyBills screen it was built with by calling finish on it.
 */
package obsania.wallet;

import android.view.View;

class BillsCloseListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        bills.finish();
    }

    BillsCloseListener2(MyBills host) {
        this.bills = host;
    }

    // fields
    final MyBills bills;
}
