package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

public class PayStateTcpTask extends AsyncTask {
    final PayState state;

    @Override
    protected Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        if (state.paymentService != null) {
            state.paymentService.getClass();
        }
        state.paymentService = null;
        state.paymentService = new TcpClient(
                state.preferences.getString("ipaddress", ""),
                Integer.parseInt(state.preferences.getString("port", "")),
                state.note,
                new TaskProgressRelay(this)
        );
        try {
            state.paymentService.sendRequest();
            return null;
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            state.progressDialog.dismiss();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Object[] params) {
        String[] values = (String[]) params;
        super.onProgressUpdate(values);
        String value = values[0].substring(6);
        TagExtractor extractor = new TagExtractor();
        if (value.startsWith("<result>10</result>")) {
            state.messageDialog.showMessage(extractor.extractTag("coment", value, ""), "", state);
        } else {
            String comentstring = extractor.extractTag("coment", value, "");
            if (comentstring.length() < 1) {
                comentstring = value;
            }
            state.messageDialog.showMessage(comentstring, "", state);
            state.paymentService.getClass();
        }
        state.progressDialog.dismiss();
    }

    public PayStateTcpTask(PayState payState) {
        this.state = payState;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
