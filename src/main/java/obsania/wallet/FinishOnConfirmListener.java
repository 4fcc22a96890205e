/*
 * Dialog button for AddCardTask2's screen. It closes the dialog, sets result -1 (RESULT_OK) with
 * an empty Intent, and finishes the activity.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.content.Intent;

class FinishOnConfirmListener implements DialogInterface.OnClickListener {
    private final AddCardTask2 host;

    FinishOnConfirmListener(AddCardTask2 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent data = new Intent();
        host.activity.setResult(-1, data);
        host.activity.finish();
    }
}
