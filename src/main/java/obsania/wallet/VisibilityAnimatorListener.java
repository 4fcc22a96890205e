/*
 * When the animation ends, sets the SMS screen's progressView to visible or gone according to the
 * flag fixed at construction. The final state then holds whatever the animation did.
 */
package obsania.wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter
{

    final SMSActivity activity;
    final boolean visible;

    VisibilityAnimatorListener(SMSActivity smsActivity, boolean flag)
    {
        activity = smsActivity;
        visible = flag;
    }

    public void onAnimationEnd(Animator animator)
    {
        activity.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
