package obsania.wallet.ui;

class SppResetRunnable implements Runnable {
    final SppBluetoothActivity activity;

    SppResetRunnable(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SppBluetoothActivity.readIcCard(activity);
    }
}
