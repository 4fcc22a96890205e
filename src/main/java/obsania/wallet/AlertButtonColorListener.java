package obsania.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

	/**
	 * Recolours the negative and positive buttons when the dialog is shown; the CardPaymentTask argument
	 * is not kept.
	 */
	class AlertButtonColorListener implements DialogInterface.OnShowListener {
		final AlertDialog dialog;
	@Override
	public void onShow(DialogInterface dialog1) {
      dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a")); 
   }
	AlertButtonColorListener(CardPaymentTask task, AlertDialog alertDialog) {
            dialog = alertDialog;
    }

}
