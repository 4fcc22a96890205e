package obsania.wallet;

import android.view.View;

class SmsCodeClickListener implements View.OnClickListener{
    final SMSActivity activity;

    SmsCodeClickListener(SMSActivity smsactivity){
        activity = smsactivity;
    }

    public void onClick(View view) {
        SMSActivity.attemptSend(activity);
    }
}
