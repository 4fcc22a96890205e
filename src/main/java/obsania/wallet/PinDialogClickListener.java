/*
 * Dialog button handler that shows a non-cancelable loading spinner on the top-up activity and
 * starts PayRequestRunnable on a new thread. The runnable gets this listener, which keeps the
 * dialog's EditText and the TopUpClickListener2 that opened the dialog.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class PinDialogClickListener implements DialogInterface.OnClickListener{
	
	final EditText input; 
	final TopUpClickListener2 holder;
	
	
	PinDialogClickListener(TopUpClickListener2 l, EditText i){
		holder=l;
		input=i;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    holder.activity.progressDialog = new ProgressDialog(holder.activity.activity);
	     holder.activity.progressDialog.setMessage("Загрузка...");
	     holder.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	     holder.activity.progressDialog.setCancelable(false);
	     holder.activity.progressDialog.show();

		Thread thread = new Thread(new PayRequestRunnable(this));
		
		thread.start();
	}

}
