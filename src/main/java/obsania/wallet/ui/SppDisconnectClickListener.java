package obsania.wallet.ui;

import android.view.View;

class SppDisconnectClickListener implements View.OnClickListener {
    final SppBluetoothActivity activity;

    SppDisconnectClickListener(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.connected = false;
        activity.sppHandler.close();
        SppBluetoothActivity.showMessage(activity, "Отключено.");
        activity.reconnectButton.setText("Начать поиск");
    }
}
