package obsania.wallet.ui;

class SppSearchStartRunnable implements Runnable {
    final SppBluetoothActivity activity;

    SppSearchStartRunnable(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reconnectButton.setText("Поиск...");
    }
}
