package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

/** PinCode2's forgotten-PIN request (OCFGT1): the bank sends a new PIN by SMS. */
public class PinRequestTask extends AsyncTask<String, String, String> {
    final PinCode2 pinCode;

    public PinRequestTask(PinCode2 pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    protected String doInBackground(String... params) {
        pinCode.apiService = new ApiService(pinCode.preferences.getString("ipaddress", ""), Integer.parseInt(pinCode.preferences.getString("port", "")), pinCode.requestData, new ProgressRelay2(this));
        try {
            pinCode.apiService.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        String response = values[0].substring(6);
        pinCode.isIdle = false;
        if (response.startsWith("<result>10</result>")) {
            pinCode.clearPinDigits();
            pinCode.dialogs.showError("Новый PIN отправлен по СМС", "", pinCode);
            return;
        }
        String comment = new TagExtractor().extractTag("coment", response, "");
        pinCode.dialogs.showError(comment.length() < 1 ? response : comment, "", pinCode);
        pinCode.clearPinDigits();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
