/*
 * Dialog button handler that only dismisses the dialog; the constructor argument is not kept.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener{
	
	DismissOnlyListener(QrItemClickListener h){
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
