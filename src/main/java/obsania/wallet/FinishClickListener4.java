/*
 * Closes the PayState screen when the view this listener is attached to is clicked.
 */
package obsania.wallet;

import android.view.View;

class FinishClickListener4 implements View.OnClickListener {
    final PayState state;
    FinishClickListener4(PayState state) {
        this.state=state;
    }
    @Override
    public void onClick(View paramView) {
        state.finish();
    }
}
