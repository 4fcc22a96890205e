/*
 * Click handler that closes the WalletDepositPayment screen by calling finish on it.
 */
package obsania.wallet;

import android.view.View;

class FinishOnClickListener3 implements View.OnClickListener {
  final WalletDepositPayment payment;
  FinishOnClickListener3(WalletDepositPayment payment) {
	super();
	this.payment = payment;
  }

  @Override
  public void onClick(View v) {
    payment.finish();

  }
}
