/*
 * Builds the bill request from the intent's "bill" extra and starts BillExtractTask with it. After
 * a short pause it checks whether a bill list arrived; if not, it shows a connection error and
 * closes the progress dialog.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class BillExtractRunnable implements Runnable {
	final RefreshListener4 holder;	
	@Override
	public void run() {
	try {	
		holder.extract.currentName = "";
		holder.extract.currentName = "OCVPB"+holder.extract.intent.getStringExtra("bill")+"##";
		new BillExtractTask(holder.extract).execute("");
		
		try {
			// BillExtractTask gets only this fixed 500 ms before billAdapter is checked, so a
			// slower reply is reported as a connection error.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (holder.extract.billAdapter == null) {
			Toast.makeText(holder.extract, R.string.errorconnect, Toast.LENGTH_LONG).show();	
	      	holder.extract.progressDialog.dismiss();
	      	try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	      	
		}
	} catch(Exception e) {
	   Log.e("Error ", e.toString());
	} }

	BillExtractRunnable(RefreshListener4 refreshListener1) {
    holder = refreshListener1;				
  }
}
