package obsania.wallet;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener {
    final TopUpTask2 holder;

    DismissFinishListener(
            TopUpTask2 task
    ) {
        this.holder = task;
    }

    public void onClick(
            DialogInterface dialog,
            int which
    ) {
        dialog.dismiss();
        holder.topUpScreen.finish();
    }
}
