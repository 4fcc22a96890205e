/*
 * When an animation ends, shows or hides the login screen's progress view, going by the flag fixed
 * at construction.
 */
package obsania.wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimationEndListener extends AnimatorListenerAdapter {
    final LoginActivity activity;
    final boolean visible;

    AnimationEndListener(LoginActivity loginActivity, boolean visibility) {
        activity = loginActivity;
        visible = visibility;
    }

    public void onAnimationEnd(Animator animator) {
        int visibility;
        View progressView = activity.progressView;
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden progress view also gives up its layout
        // space.
        progressView.setVisibility(visibility);
    }
}
