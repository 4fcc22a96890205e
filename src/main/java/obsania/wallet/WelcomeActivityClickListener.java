package obsania.wallet;

import android.view.View;

class WelcomeActivityClickListener implements View.OnClickListener
{
    final WelcomeActivity activity;
    
    WelcomeActivityClickListener(final WelcomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onButtonClick();
    }
}
