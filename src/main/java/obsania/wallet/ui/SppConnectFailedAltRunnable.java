package obsania.wallet.ui;

class SppConnectFailedAltRunnable implements Runnable {
    final SppBluetoothActivity activity;

    SppConnectFailedAltRunnable(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reconnectButton.setText("Начать поиск");
    }
}
