/*
 * Dialog button listener that dismisses whichever dialog delivered the click; the DepositListTask
 * argument is not stored.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener
{

	DialogDismissListener(DepositListTask depositlisttask)
	{
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
