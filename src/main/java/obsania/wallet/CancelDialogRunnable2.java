/*
 * Closes the progress dialog of a MyCards screen if there is one and it is still showing.
 */
package obsania.wallet;

import android.app.ProgressDialog;

class CancelDialogRunnable2 implements Runnable{
    final MyCards cards;
    CancelDialogRunnable2(MyCards cards) {
        this.cards=cards;
    }
    @Override
    public void run(){
        ProgressDialog dialog = cards.progressDialog;
        // The null and isShowing checks make a late or repeated run do nothing.
        if (dialog!=null &&dialog.isShowing())
            cards.progressDialog.cancel();
    }
}
