package obsania.wallet;

import android.content.DialogInterface;

/** "Отмена" of the update prompt. */
class q8 implements DialogInterface.OnClickListener {
    final PinCodeTask3 task;

    q8(PinCodeTask3 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
