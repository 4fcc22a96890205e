package obsania.wallet.ui;

import android.widget.TextView;

import obsania.wallet.R;

class SppClearStatusAltRunnable implements Runnable {
    final SppBluetoothActivity activity;

    SppClearStatusAltRunnable(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.status)).setText("");
    }
}
