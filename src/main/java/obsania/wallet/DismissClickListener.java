/*
 * Dialog button handler that only dismisses its dialog. The constructors accept a
 * PaymentResponseTask or a PaymentStatusTask2 but keep neither.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(PaymentResponseTask responseTask) {

    }

    DismissClickListener(PaymentStatusTask2 statusTask) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss( );
    }
}
