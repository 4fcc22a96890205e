/*
 * Closes the Dogovor screen on a click of the bound view, with no result set before finishing.
 */
package obsania.wallet;

import android.view.View;

/**
 * Listener that finishes the activity.
 */
class DogovorCloseListener2 implements View.OnClickListener {
    final Dogovor activity;

    DogovorCloseListener2(Dogovor activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();

    }
}
