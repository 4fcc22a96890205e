/*
 * Click handler that finishes the MyCards activity it was built with, whichever view was tapped.
 */
package obsania.wallet;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final MyCards cards;

    @Override
    public void onClick(View view) {
        cards.finish();
    }

    FinishOnClickListener(MyCards hostActivity) {
        cards = hostActivity;
    }
}
