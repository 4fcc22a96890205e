/*
 * Click handler that shows a non-cancelable loading spinner on the instruction's activity. It then
 * starts InstructionRequestRunnable on a new thread and passes this listener, through which the
 * instruction can be reached.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class InstructionLoadListener implements View.OnClickListener{
	
	final WalletInstruction instruction;
	
	InstructionLoadListener(WalletInstruction i){
		instruction = i;
	}
	
	@Override
	public void onClick(View v) {
		instruction.progressDialog = new ProgressDialog(instruction.activity);
		instruction.progressDialog.setMessage("Загрузка...");
		instruction.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		instruction.progressDialog.show();
		instruction.progressDialog.setCancelable(false);
		
		Thread thread = new Thread(new InstructionRequestRunnable(this));
		thread.start();
	}

}
