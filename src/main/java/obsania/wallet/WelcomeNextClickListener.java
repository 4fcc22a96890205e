package obsania.wallet;

import android.view.View;

class WelcomeNextClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeNextClickListener(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }

    public void onClick(View view) {
        int i = WelcomeActivity.nextIndex(activity, 1);
        if (i < activity.pages.length) activity.pager.setCurrentItem(i);
        else activity.finishWelcome();
    }
}
