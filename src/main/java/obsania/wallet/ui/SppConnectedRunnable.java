package obsania.wallet.ui;

class SppConnectedRunnable implements Runnable {
    final SppBluetoothActivity activity;

    SppConnectedRunnable(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reconnectButton.setText("Отключить");
    }
}
