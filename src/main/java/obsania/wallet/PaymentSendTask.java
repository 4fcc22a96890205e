/*
 * Sends WalletDepositPayment's balanceRequest over a TcpClient built from the saved ipaddress and
 * port, in the background. Replies reach publishProgress through ProgressForwarder8 and are
 * handled on the main thread in onProgressUpdate. A result of "10" starts SignRequestRunnable
 * behind a new spinner. Any other result shows the coment tag, or the trimmed reply, as an error.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class PaymentSendTask extends AsyncTask {
    final WalletDepositPayment payment;

    @Override
    protected Object doInBackground(Object[] params) {
        this.payment.balanceResult = null;
        // The port must parse as an integer; an empty or non-numeric value throws
        // NumberFormatException here, before the try block.
        this.payment.balanceResult = new TcpClient(this.payment.preferences.getString("ipaddress", ""), Integer.parseInt(this.payment.preferences.getString("port", "")), this.payment.balanceRequest, new ProgressForwarder8(this));
        try {
            this.payment.balanceResult.sendRequest();
            return null;
        } catch (Exception e) {
            // A send failure closes the spinner and ends the task without showing a message.
            Log.e("TCP", "C: Error", e);
            this.payment.progressDialog.dismiss();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        String[] strArr = (String[]) values;
        String str;
        super.onProgressUpdate(strArr);
        // Each reply first closes the current spinner, whatever its result.
        this.payment.progressDialog.dismiss();
        // The first six characters are dropped before parsing; a 20-character reply leaves 14 to
        // search for tags.
        String substring = strArr[0].substring(6);
        ResponseParser tagExtractor = GeneratedOutlineSupport.parseResponse("RESPONSE", substring);
        str = tagExtractor.extractTag("result", substring, "");
        if (str.equals("10")) {
            // A fresh spinner replaces the one just closed, because work continues in
            // SignRequestRunnable, which receives the parser and the trimmed reply.
            this.payment.progressDialog = new ProgressDialog(this.payment.activity);
            this.payment.progressDialog.setMessage("Загрузка...");
            this.payment.progressDialog.setProgressStyle(0);
            this.payment.progressDialog.show();
            this.payment.progressDialog.setCancelable(false);
            new Thread(new SignRequestRunnable(this, tagExtractor, substring)).start();
        } else {
            str = tagExtractor.extractTag("coment", substring, "");
            // An empty coment falls back to the whole trimmed reply, so the user always sees some
            // text.
            if (str.length() < 1) {
                str = substring;
            }
            this.payment.dialogHelper.showError(str, "", this.payment.activity);
        }
    }

    public PaymentSendTask(WalletDepositPayment depositPayment) {
        this.payment = depositPayment;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
