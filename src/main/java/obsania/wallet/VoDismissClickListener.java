package obsania.wallet;

import android.content.DialogInterface;

class VoDismissClickListener implements DialogInterface.OnClickListener {
    VoDismissClickListener(DeleteAccountListener parent) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
