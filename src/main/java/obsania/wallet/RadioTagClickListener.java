/*
 * Radio button click handler for WalletPaymentCardAdapter. It stores the button's tag as the
 * payment's selectedCardIndex and rebinds the adapter so the rows show the new choice.
 */
package obsania.wallet;

import android.view.View;
import android.widget.RadioButton;

class RadioTagClickListener implements View.OnClickListener {
	
	final WalletPaymentCardAdapter adapter;
	final RadioButton button;
  RadioTagClickListener(WalletPaymentCardAdapter adapter, RadioButton button) {
	super();
	this.adapter =adapter;
	this.button =button;
  }

  @Override
  public void onClick(View view) {

      // The tag must be an Integer, or the cast throws ClassCastException.
      adapter.payment.selectedCardIndex = (Integer) button.getTag();
      adapter.notifyDataSetChanged();
  }
}
