package obsania.wallet.ui;

class SppSearchResetRunnable implements Runnable {
    final SppBluetoothActivity activity;

    SppSearchResetRunnable(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.deviceAdapter.clear();
        activity.reconnectButton.setText("Поиск...");
    }
}
