/*
 * Sends the identification request held in tempL over a TcpClient on a background thread and shows
 * the server's reply. ProgressPublisher hands each reply to publishProgress, which delivers it to
 * onProgressUpdate on the UI thread. A reply starting with result 10 asks the user to confirm or
 * cancel; any other reply is shown as a message.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.AsyncTask;

public class IdentificationTask extends AsyncTask<String, String, String> {
    final Identification identification;

    public IdentificationTask(Identification identification) {
        this.identification = identification;
    }

    @Override
    protected String doInBackground(String... message) {
        this.identification.apiClient = null;
        // Host and port come from preferences. An empty or non-numeric port makes parseInt throw
        // here, outside the try below.
        this.identification.apiClient = new TcpClient(this.identification.preferences.getString("ipaddress", ""), Integer.parseInt(this.identification.preferences.getString("port", "")), this.identification.tempL, new ProgressPublisher(this));
        try {
            this.identification.apiClient.sendRequest();
        } catch (Exception ex) {
            // On failure only the progress dialog is closed and no message is shown.
            this.identification.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... message) {
        super.onProgressUpdate(message);
        // The first six characters of every reply are dropped before parsing, so a reply shorter
        // than six characters throws.
        String serverResp = message[0].substring(6);
        TagExtractor tagExtractor = new TagExtractor();
        // For example, "<result>10</result><coment>Text</coment>" opens a dialog showing "Text"
        // with a confirm button and a cancel button.
        if (serverResp.startsWith("<result>10</result>")) {
            if (this.identification.progressDialog != null && this.identification.progressDialog.isShowing()) {
                this.identification.progressDialog.dismiss();
            }
            AlertDialog alert = new AlertDialog.Builder(this.identification).create();
            alert.setMessage(tagExtractor.extractTag("coment", serverResp, ""));
            alert.setButton(-1, "Подтвердить", new PhotoSaveDialogListener(this));
            alert.setButton(-2, "Отменить", new FinishDialogListener(this));
            alert.show();
            // Button colours are set after show() because the dialog creates its buttons only
            // then.
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
            return;
        }
        String coment = tagExtractor.extractTag("coment", serverResp, "");
        // An empty coment falls back to the whole reply.
        String serverMsg = coment.length() < 1 ? serverResp : coment;
        this.identification.sessionStore.showMessage(serverMsg, "", this.identification);
        this.identification.progressDialog.dismiss();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
