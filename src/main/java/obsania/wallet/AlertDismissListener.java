/*
 * Dialog button listener that dismisses the AlertDialog given at construction rather than the
 * interface passed to onClick; the DialogHost is not kept.
 */
package obsania.wallet;

import android.content.DialogInterface;

class AlertDismissListener implements android.content.DialogInterface.OnClickListener
{
	final androidx.appcompat.app.AlertDialog	dialog;
	
	AlertDismissListener(DialogHost host, androidx.appcompat.app.AlertDialog alertDialog)
	{
		dialog = alertDialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		dialog.dismiss();
	}

}
