package obsania.wallet.ui;

import android.app.ProgressDialog;
import android.view.View;

class SppLoadClickListener implements View.OnClickListener {
    final SppBluetoothActivity activity;

    SppLoadClickListener(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Загрузка...");
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // a chip card leaves no swiped track 2: its track 2 equivalent data goes instead
        String track = activity.track2Data;
        if (track == null || track.equals("")) {
            track = activity.sppHandler.getICTrack2Data();
        }
        String request = "OCJCK" + SppBluetoothActivity.prefs.getString("phone", "") + "$|$" + SppBluetoothActivity.prefs.getString("pass", "")
                + "$|$" + SppBluetoothActivity.prefs.getString("pincode", "") + "$|$" + activity.amount + "$|$" + activity.pendingPan
                + "$|$" + track + "$|$7##";
        new SppTopUpTask(activity).execute(request);
    }
}
