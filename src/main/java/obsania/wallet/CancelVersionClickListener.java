package obsania.wallet;

import android.content.DialogInterface;

/** "Отмена" of the update prompt. */
class CancelVersionClickListener implements DialogInterface.OnClickListener {
    final PinCodeTask2 task;

    CancelVersionClickListener(PinCodeTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
