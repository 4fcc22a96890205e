package obsania.wallet;

import android.content.DialogInterface;

class UmDismissClickListener implements DialogInterface.OnClickListener {

    UmDismissClickListener(QrListTask task) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
