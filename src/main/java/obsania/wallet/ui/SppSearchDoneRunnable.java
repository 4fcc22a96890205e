package obsania.wallet.ui;

class SppSearchDoneRunnable implements Runnable {
    final SppBluetoothActivity activity;

    SppSearchDoneRunnable(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.reconnectButton.getText().equals("Поиск завершен...")) {
            activity.reconnectButton.setText("Начать поиск");
        }
    }
}
