package obsania.wallet;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's done action on the SMS code field sends the code. */
class EditorActionListener implements TextView.OnEditorActionListener {
    final SMSActivity activity;

    EditorActionListener(SMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == 6 || id == 0) {
            SMSActivity.attemptSend(activity);
            return true;
        }
        return false;
    }
}
