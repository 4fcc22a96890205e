/*
 * Click handler that checks the entered value. If the value is long enough, it shows a
 * non-cancelable loading dialog and runs PaymentRunnable with that text on a new thread.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class DepositPayClickListener implements View.OnClickListener{
	
	final WalletDepositPayment owner;
	
	DepositPayClickListener(WalletDepositPayment o){
		owner=o;
	}
	
	@Override
	public void onClick(View v) {
	    String enter = owner.phoneEdit.getText().toString();
	    // Fewer than three characters shows an error naming the expected field, taken from
	    // mobileArray at the index parsed from enterType.
	    if(enter.length() < 3){
	    	owner.dialogHelper.showError("Укажите "+owner.mobileArray[Integer.parseInt(owner.enterType)], "", owner);    	
	    }
	   else{
		
		owner.progressDialog = new ProgressDialog(owner);
		owner.progressDialog.setMessage("Загрузка...");
		owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		owner.progressDialog.show();
		owner.progressDialog.setCancelable(false);
		
		Thread thread = new Thread(new PaymentRunnable(this, enter));
		thread.start();
	   } 
	}

}
