/*
 * Dialog button handler that dismisses the dialog and then finishes the card activity held by the
 * given ExpressCardTask.
 */
package obsania.wallet;

import android.content.DialogInterface;

class DismissAndFinishListener3 implements DialogInterface.OnClickListener {

    final ExpressCardTask   parent;

    DismissAndFinishListener3(ExpressCardTask expressCardTask) {
        parent = expressCardTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.card.finish();
    }

}
