/*
 * Click handler that dismisses the dialog and then finishes the activity passed to the
 * constructor; only that activity is kept, not the helper.
 */
package obsania.wallet;

import android.app.Activity;
import android.content.DialogInterface;

class DismissAndFinishListener2 implements DialogInterface.OnClickListener {


    final Activity activityReference;


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
        activityReference.finish();


    }

    DismissAndFinishListener2(WalletHelper helper, Activity hostActivity){

        activityReference = hostActivity;
    }

}
