/*
 * Sends NewQRCode's emptyText through a new TcpClient on a background thread and shows the reply
 * on the UI thread. A reply beginning with result 10 after the six-character prefix opens a dialog
 * with its comment and an OK handler built on this task. Any other reply shows the comment as an
 * error, or the raw reply when there is no comment. The progress dialog is dismissed after either
 * outcome, and also in doInBackground when sending throws.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

public class QrRequestTask extends AsyncTask<String, String, String> {

    final NewQRCode qrCode;

    @Override
    protected String doInBackground(String... params) {


        if (qrCode.paymentService != null) {
            qrCode.paymentService.getClass();
        }
        qrCode.paymentService = null;


        try {
            // Built inside the try, so a bad port value is caught here too.
            qrCode.paymentService = new TcpClient(qrCode.preferences.getString("ipaddress", ""), Integer.parseInt(qrCode.preferences.getString("port", "")), qrCode.emptyText, new ProgressRelay22(this));

            qrCode.paymentService.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            qrCode.progressDialog.dismiss();

        }
        return null;
    }


    public QrRequestTask(NewQRCode activity) {
        super();
        this.qrCode = activity;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        // The length guard keeps a reply shorter than six characters whole instead of throwing;
        // "abc" stays "abc".
        final String response = values[0].length() >= 6 ? values[0].substring(6) : values[0];
        final ResponseParser xml = new ResponseParser();
        if (response.startsWith("<result>10</result>")) {
            qrCode.paymentService.getClass();
            AlertDialog dlg = new AlertDialog.Builder(qrCode).create();
            dlg.setMessage(xml.extractTag("coment", response, ""));
            dlg.setButton(-1, "OK", new FinishClickListener6(this));
            dlg.show();
            dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
            dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
            dlg.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
        } else {
            String errorText = xml.extractTag("coment", response, "");
            // With no comment tag, the raw reply is shown so the error text is never empty.
            if (errorText.length() < 1) {
                errorText = response;
            }

            qrCode.messageDialog.showError(errorText, "", qrCode);
            qrCode.paymentService.getClass();
        }
        qrCode.progressDialog.dismiss();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
