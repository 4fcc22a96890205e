/*
 * Returns from PayState to MenuHome on click. FLAG_ACTIVITY_CLEAR_TOP brings an existing MenuHome
 * forward and closes the activities above it.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class MenuHomeClickListener implements View.OnClickListener {
    private final PayState payState;

    MenuHomeClickListener(PayState payState) {
        this.payState = payState;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(payState, MenuHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        payState.startActivity(intent);
    }
}
