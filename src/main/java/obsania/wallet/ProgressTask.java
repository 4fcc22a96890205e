package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

class ProgressTask extends AsyncTask {
    final WalletInstruction host;

    ProgressTask(WalletInstruction walletInstruction) {
        host = walletInstruction;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        host.dataHelper = null;
        host.dataHelper = new ApiService(host.prefs.getString("ipaddress", ""),
                Integer.parseInt(host.prefs.getString("port", "")), host.textValue, new ProgressForwarder6(this));
        try {
            host.dataHelper.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            host.progressDialog.dismiss();
        }
        return null;
    }

    // The forwarder hands replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        String reply = ((String[]) values)[0].substring(6);
        ResponseParser parser = new ResponseParser();
        if (parser.extractTag("result", reply, "").equals("10")) {
            new SendSignedLinkRunnable(this, parser, reply).run();
            return;
        }
        String coment = parser.extractTag("coment", reply, "");
        host.resultHelper.showError(coment.length() > 0 ? coment : reply, "", host.activity);
        host.progressDialog.dismiss();
    }
}
