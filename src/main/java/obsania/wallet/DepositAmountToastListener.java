/*
 * Click handler that shows the deposit amount given at construction as a long toast, using the
 * activity of the adapter's owner.
 */
package obsania.wallet;

import android.view.View;
import android.widget.Toast;

class DepositAmountToastListener implements View.OnClickListener{
	
	final BillRowAdapter owner;
	final int amount;
	
	DepositAmountToastListener(BillRowAdapter o, int a){
		owner=o;
		amount = a;
	}
	
	@Override
	public void onClick(View v) {
		Toast.makeText(owner.owner.getActivity(), String.valueOf(amount), Toast.LENGTH_LONG).show();
	}

}
