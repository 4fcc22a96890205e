package obsania.wallet.ui;

import android.widget.TextView;

import obsania.wallet.R;

class SppClearStatusRunnable implements Runnable {
    final SppBluetoothActivity activity;

    SppClearStatusRunnable(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.status)).setText("");
    }
}
