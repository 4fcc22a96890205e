package obsania.wallet.ui;

import obsania.wallet.R;

class SppCardNumberRunnable implements Runnable {
    final SppBluetoothActivity activity;
    final String pan;

    SppCardNumberRunnable(SppBluetoothActivity activity, String pan) {
        this.activity = activity;
        this.pan = pan;
    }

    @Override
    public void run() {
        activity.pendingPan = pan;
        if (pan == null) {
            activity.panCardView.setText("");
            return;
        }
        activity.panCardView.setText(pan);
        activity.payButton.setEnabled(true);
        activity.payButton.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
    }
}
