/*
 * Closes the WalletInstruction screen by calling its finish method when the attached view is
 * clicked.
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {

    final WalletInstruction instr;

    FinishClickListener3(WalletInstruction walletInstruction) {
        this.instr = walletInstruction;
    }

    @Override
    public void onClick(View v) {
        instr.finish();
    }
}
