package obsania.wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** At the end of the animation the SMS form is hidden while the code is being sent, shown again after. */
class ProgressHideListener extends AnimatorListenerAdapter {
    final SMSActivity activity;
    final boolean show;

    ProgressHideListener(SMSActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
