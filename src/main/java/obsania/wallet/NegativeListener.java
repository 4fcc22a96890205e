package obsania.wallet;

import android.content.DialogInterface;

class NegativeListener implements DialogInterface.OnClickListener {
    NegativeListener(DeleteClickListener parent) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
