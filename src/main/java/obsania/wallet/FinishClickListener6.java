/*
 * On a dialog button click, dismisses the dialog and then calls finish on the owner's qrCode
 * screen.
 */
package obsania.wallet;

import android.content.DialogInterface;

class FinishClickListener6 implements DialogInterface.OnClickListener {
    final QrRequestTask owner;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.qrCode.finish();
    }

    FinishClickListener6(QrRequestTask qrRequestTask) {
        this.owner = qrRequestTask;
    }
}
