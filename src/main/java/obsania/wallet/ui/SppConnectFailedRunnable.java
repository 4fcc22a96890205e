package obsania.wallet.ui;

class SppConnectFailedRunnable implements Runnable {
    final SppBluetoothActivity activity;

    SppConnectFailedRunnable(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reconnectButton.setText("Начать поиск");
    }
}
