/*
 * Sends the WalletTransfer's article code over a new TcpClient on a background thread and handles
 * the server's reply on the UI thread. Replies arrive through ProgressForwarder10 and trigger
 * onProgressUpdate. There the spinner is dismissed and the reply is parsed. The user is then sent
 * to WalletInstruction or to WalletPayment2 with the currency and description.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class TransferResponseTask extends AsyncTask<String, String, String> {
    final WalletTransfer activity;

    @Override
    protected String doInBackground(String... responseData) {
        activity.apiService = null;
        activity.apiService = new TcpClient(activity.prefs.getString("ipaddress", ""), Integer.parseInt(activity.prefs.getString("port", "")), activity.artCode, new ProgressForwarder10(this));
        try {
            activity.apiService.run();
        } catch (Exception e1) {
            Log.e("TCP", "C: Error", e1);
            // The spinner is dismissed here because onProgressUpdate may never run after a
            // failure.
            activity.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... responseData) {
        super.onProgressUpdate(responseData);
        activity.progressDialog.dismiss();
        // The first six characters are dropped before parsing, and a reply shorter than that
        // throws.
        String responseText = responseData[0].substring(6);
        ResponseParser parser = GeneratedOutlineSupport.parseResponse("RESPONSE", responseText);
        // Only result 10 counts as success, and any other value clears currency and text.
        if (parser.extractTag("result", responseText, "").equals("10")) {
            activity.currency = parser.extractTag("cur", responseText, "");
            activity.text = parser.extractTag("desc", responseText, "");
            // This one code goes to WalletInstruction with the values as extras and finishes this
            // screen, while other codes pass them through prefs.
            if (activity.selectedCode.equals("from_russian_card_to_tajikistan")) {
                Intent intent = new Intent(activity, WalletInstruction.class);
                intent.putExtra("action", "from_russian_card_to_tajikistan");
                intent.putExtra("currancy", activity.currency);
                intent.putExtra("text", activity.text);
                activity.startActivity(intent);
                activity.finish();
            } else {
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString("art", activity.selectedCode);
                editor.putString("currancy", activity.currency);
                editor.putString("text", activity.text);
                // commit() writes synchronously, so the values are stored before WalletPayment2
                // starts.
                editor.commit();
                activity.startActivity(new Intent(activity, WalletPayment2.class));
            }
        } else {
            activity.currency = "";
            activity.text = "";
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("art", activity.selectedCode);
            editor.putString("currancy", activity.currency);
            editor.putString("text", activity.text);
            editor.commit();
            activity.startActivity(new Intent(activity, WalletPayment2.class));
        }
    }

    public TransferResponseTask(WalletTransfer walletTransfer) {
        super();
        this.activity = walletTransfer;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
