package obsania.wallet.ui;

import android.bluetooth.BluetoothDevice;

class SppDeviceAddRunnable implements Runnable {
    final SppBluetoothActivity activity;
    final BluetoothDevice device;

    SppDeviceAddRunnable(SppBluetoothActivity activity, BluetoothDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void run() {
        activity.deviceAdapter.add(device);
    }
}
