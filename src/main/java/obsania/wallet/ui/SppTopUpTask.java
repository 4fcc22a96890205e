package obsania.wallet.ui;

import android.os.AsyncTask;
import android.util.Log;

import obsania.wallet.ProgressListener;
import obsania.wallet.TagExtractor;
import obsania.wallet.TcpClient;

/** Sends the top-up request of the screen and shows the bank's answer. */
class SppTopUpTask extends AsyncTask implements ProgressListener {
    final SppBluetoothActivity activity;

    SppTopUpTask(SppBluetoothActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object... data) {
        if (activity.connectionInfo != null) activity.connectionInfo.stopClient();
        activity.connectionInfo = new TcpClient(SppBluetoothActivity.prefs.getString("ipaddress", ""),
                Integer.parseInt(SppBluetoothActivity.prefs.getString("port", "")), (String) data[0], this);
        try {
            activity.connectionInfo.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            activity.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    public void onProgress(String s) {
        publishProgress(s);
    }

    protected void onProgressUpdate(Object... values) {
        String receivedData = ((String) values[0]).substring(6);
        TagExtractor tagExtractor = new TagExtractor();
        activity.progressDialog.dismiss();
        String coment = tagExtractor.extractTag("coment", receivedData, "");
        if (tagExtractor.extractTag("result", receivedData, "").equals("10")) {
            activity.sessionState.showMessageAndGo(coment, "Операция на сумму " + activity.amount + " TJS успешно проведена!", activity);
        } else {
            if (coment.length() < 1) {
                coment = receivedData;
            }
            activity.sessionState.showError(coment, "Ошибка платежа на сумму " + activity.amount + " TJS!", activity);
        }
        activity.connectionInfo.stopClient();
    }
}
