package obsania.wallet;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener {

    DismissListener2(MenuHome home) {
        // matches the constructor argument passed from MenuHome
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
