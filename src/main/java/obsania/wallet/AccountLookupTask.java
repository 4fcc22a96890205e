/*
 * Shows a visible, unpadded, white-backed searching message in the owning payment screen's
 * rateView. It then asks that screen to request the balance for the stored account number, using
 * the screen's articulCode. Any exception is swallowed.
 */
package obsania.wallet;

import android.widget.TextView;

class AccountLookupTask implements Runnable {

    final AccountTextWatcher payment;
    final String accountNumber;

    AccountLookupTask(AccountTextWatcher parent, String acctNumber) {
        payment = parent;
        accountNumber = acctNumber;
    }

    @Override
    public void run() {
        try {
            payment.payment.rateView.setPadding(0, 0, 0, 0);
            payment.payment.rateView.setBackgroundColor(payment.payment.getResources().getColor(R.color.white));
            payment.payment.rateView.setText("Поиск лицевого счета...");
            payment.payment.rateView.setVisibility(TextView.VISIBLE);
            // The request comes after the view updates, so the status text is already set when the
            // balance lookup starts.
            payment.payment.requestBalance(payment.payment.articulCode, accountNumber);
        } catch (Exception e) {
        }
    }
}
