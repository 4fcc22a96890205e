/*
 * Radio button click handler for WalletPayment2CardAdapter. It stores the button's tag as the
 * payment's selectedCardIndex and rebinds the adapter so the rows redraw against the new
 * selection.
 */
package obsania.wallet;

import android.view.View;
import android.widget.RadioButton;

class RadioOptionClickListener implements View.OnClickListener {
	final WalletPayment2CardAdapter adapter;
	final RadioButton button;
  RadioOptionClickListener(WalletPayment2CardAdapter adapter, RadioButton button) {
	super();
	this.adapter =adapter;
	this.button =button;
  }

  @Override
  public void onClick(View view) {

      // The tag must be an Integer; any other type makes the cast throw ClassCastException.
      adapter.payment.selectedCardIndex= (Integer) button.getTag();
      adapter.notifyDataSetChanged();
  }
}
