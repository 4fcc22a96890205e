package obsania.wallet;

import android.app.Dialog;
import android.content.DialogInterface;

/** "Обновить" of the update prompt: opens the app's page in the store. */
class UpdateVersionClickListener implements DialogInterface.OnClickListener {
    final PinCodeTask2 task;

    UpdateVersionClickListener(PinCodeTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateClickListener.openStore(((Dialog) dialog).getContext());
        dialog.dismiss();
    }
}
