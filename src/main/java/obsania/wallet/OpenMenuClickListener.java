package obsania.wallet;

import android.content.Intent;
import android.view.View;

/** The button of MainActivity: opens the main menu screen. */
class OpenMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MenuHome.class));
    }
}
