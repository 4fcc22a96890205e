package obsania.wallet;

import android.app.Dialog;
import android.content.DialogInterface;

/** "Обновить" of the update prompt: opens the app's page in the store. */
class p8 implements DialogInterface.OnClickListener {
    final PinCodeTask3 task;

    p8(PinCodeTask3 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateClickListener.openStore(((Dialog) dialog).getContext());
        dialog.dismiss();
    }
}
