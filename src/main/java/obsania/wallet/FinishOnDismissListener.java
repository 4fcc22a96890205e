/*
 * Dialog button handler that dismisses the dialog and then finishes the detail activity held by
 * its TcpTask.
 */
package obsania.wallet;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnClickListener{
	
	final TcpTask host;
	
	FinishOnDismissListener(TcpTask h){
		host=h;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		host.detail.finish();
		
	}

}
