package obsania.wallet.ui;

import com.symevan.emv.EMVListener;
import com.symevan.emv.EMVResponse;

import java.util.List;

/** The phone only reads the card: the bank authorizes the top-up when the user pays. */
class SppEmvListener implements EMVListener {
    final SppBluetoothActivity activity;

    SppEmvListener(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public String onReadPin(int type, int tries) {
        return null;
    }

    @Override
    public boolean onReadData() {
        SppBluetoothActivity.showMessage(activity, "Card data read.");
        return false;
    }

    @Override
    public void onConfirmData() {
    }

    @Override
    public void onReversalData() {
    }

    @Override
    public EMVResponse onSubmitData() {
        return null;
    }

    @Override
    public int onSelectApp(List<String> apps) {
        return 0;
    }
}
