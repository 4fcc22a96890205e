/*
 * When the login form's show or hide animation ends, sets the form to gone if hidden is true and
 * to visible otherwise.
 */
package obsania.wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginAnimatorListener extends AnimatorListenerAdapter {
    final LoginActivity activity;
    final boolean hidden;
    @Override
    public void onAnimationEnd(Animator animator) {
        // Visibility changes only at the end, so the form stays on screen while the animation
        // plays.
        activity.formView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    LoginAnimatorListener(LoginActivity loginActivity, boolean hide) {
        this.activity = loginActivity;
        this.hidden = hide;
    }
}
