package obsania.wallet.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;
import com.android.tools.r8.GeneratedOutlineSupport;


@SuppressLint("MissingPermission")
class SppDeviceClickListener implements AdapterView.OnItemClickListener {
    final SppBluetoothActivity activity;

    SppDeviceClickListener(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDevice device = activity.deviceAdapter.getItem(position);
        activity.deviceMac = device.getAddress();
        SppBluetoothActivity.prefs.edit().putString("device_mac", device.getAddress()).apply();
        activity.reconnectButton.setText(GeneratedOutlineSupport.newBuilder("Подключение к ").append(device.getName()).toString());
        activity.connectDevice(device);
    }
}
