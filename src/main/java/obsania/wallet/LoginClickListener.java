/*
 * Forwards clicks to the static LoginActivity.handleLoginClick, passing the activity given at
 * construction.
 */
package obsania.wallet;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.handleLoginClick(activity);
    }
}
