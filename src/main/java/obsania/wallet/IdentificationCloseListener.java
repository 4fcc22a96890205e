/*
 * Click listener that closes the Identification activity by calling finish() on it.
 */
package obsania.wallet;

import android.view.View;

class IdentificationCloseListener implements View.OnClickListener {

    final Identification activity;

    IdentificationCloseListener(Identification parent) {
        activity = parent;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
