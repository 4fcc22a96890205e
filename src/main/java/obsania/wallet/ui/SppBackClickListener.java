package obsania.wallet.ui;

import android.view.View;

class SppBackClickListener implements View.OnClickListener {
    final SppBluetoothActivity activity;

    SppBackClickListener(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
