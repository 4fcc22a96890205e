package obsania.wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** At the end of the animation the progress view is shown while the code is being sent, hidden after. */
class ProgressShowListener extends AnimatorListenerAdapter {
    final SMSActivity activity;
    final boolean show;

    ProgressShowListener(SMSActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
