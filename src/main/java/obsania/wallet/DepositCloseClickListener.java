/*
 * Asks for confirmation before closing a deposit. It takes the id and amount from the deposit
 * screen's intent and shows a dialog with Cancel and OK buttons. OK, which sits in the neutral
 * slot, hands both values to DepositConfirmDialogListener; Cancel goes to DismissDialogListener7.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

class DepositCloseClickListener implements View.OnClickListener {
    final WalletDepositValue depositValue;	  
      @Override
      public void onClick(View v) {
  		// The extras are read on each click and passed by value to the confirm listener. Either
  		// can be null if the intent lacks it, and the id is then shown as "null" in the message.
  		String idWallet = depositValue.intent.getStringExtra("id");
        String valueWallet = depositValue.intent.getStringExtra("amount");
        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(depositValue).create();
      alertDialog.setTitle("Закрытие депозита.");
        alertDialog.setMessage("Вы можете не получить свою выгоду!\n" + "Для закрытия депозита "+idWallet+", нажмите кнопку \"OK\".");    
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Отмена",
        new DismissDialogListener7(depositValue));
        // The confirm action sits on the neutral button; no positive button is set.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
        new DepositConfirmDialogListener(depositValue, idWallet, valueWallet));
        
        // getButton returns the buttons only once the dialog has been shown, so the recolouring
        // must come after show().
        alertDialog.show();
        Button newNegativeButton7 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        newNegativeButton7.setTextColor(Color.parseColor("#03418a")); 
        Button newPositiveButton7 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        newPositiveButton7.setTextColor(Color.parseColor("#03418a"));
        Button newNeutralButton7 = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        newNeutralButton7.setTextColor(Color.parseColor("#03418a"));

      }
      
      DepositCloseClickListener(WalletDepositValue depositValue2) {
    depositValue = depositValue2;
   }
	 
}
