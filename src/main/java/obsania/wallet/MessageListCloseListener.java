/*
 * Click listener that finishes the WalletMessageList activity when its button is pressed.
 */
package obsania.wallet;

import android.view.View;

class MessageListCloseListener implements View.OnClickListener {

    final WalletMessageList activity;

    MessageListCloseListener(WalletMessageList parent) {
        activity = parent;
    }

    @Override
    public void onClick(View button) {
        activity.finish();
    }
}
