/*
 * Button handler that dismisses its dialog and then finishes the identification screen held by the
 * IdentificationTask.
 */
package obsania.wallet;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final IdentificationTask owner;  
      @Override
      public void onClick(DialogInterface dialog, int id) {
          dialog.dismiss();
  		 owner.identification.finish();
      }
  FinishDialogListener(IdentificationTask identificationTask) {
      owner = identificationTask;
   }   
    
    
}
