/*
 * Sends the MoneyTransfer owner's request over a TcpClient built from the stored ipaddress and
 * port preferences in the background, and handles each reply on the UI thread. A reply whose text
 * after its first six characters starts with result 10 closes the progress dialog and shows its
 * coment text. Any other reply is shown as an error.
 */
package obsania.wallet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;

public class TransferTask extends AsyncTask {
    protected Object doInBackground(Object[] paramArrayOfProgress) {
        String[] progress = (String[]) paramArrayOfProgress;
        owner.extraHelper = null;
        // A new client replaces any earlier one on each run. An empty port preference makes
        // parseInt throw NumberFormatException before sendRequest is reached.
        owner.extraHelper = new TcpClient(owner.prefs.getString("ipaddress", ""), Integer.parseInt(owner.prefs.getString("port", "")), owner.request, new ProgressListenerAdapter(this));
        try {
            owner.extraHelper.sendRequest();
        } catch (Exception e) {
            // A failing send only closes the progress dialog; the task still returns null.
            owner.progressDialog.dismiss();
        }
        return null;
    }

    protected void onProgressUpdate(Object[] paramArrayOfProgress) {
        String[] progress = (String[]) paramArrayOfProgress;
        super.onProgressUpdate(progress);
        ResponseParser p = new ResponseParser();
        // The first six characters are skipped, e.g. "abcdef<result>10</result>" is matched from
        // "<result>". A reply shorter than six characters makes substring throw.
        String ret = progress[0].substring(6);
        if (ret.startsWith("<result>10</result>")) {
            ProgressDialog progressDialog = owner.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
            AlertDialog builder = new AlertDialog.Builder(owner).create();
            builder.setMessage(p.extractTag("coment", ret, ""));
            // Pressing the button hands this task to DialogFinishListener.
            builder.setButton(DialogInterface.BUTTON_POSITIVE, "Ок", new DialogFinishListener(this));
            builder.show();
            builder.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
        } else {
            String errorText = p.extractTag("coment", ret, "");
            // An empty coment value falls back to the reply text after its first six characters.
            if (errorText.length() < 1) errorText = ret;
            owner.requestHelper.showError(errorText, "", owner);
            owner.progressDialog.dismiss();
        }
    }

    /**
     * The screen whose request, preferences, dialogs and helpers this task reads.
     */
    final MoneyTransfer owner;


    public TransferTask(MoneyTransfer myMoneyTransfer) {
        super();
        owner = myMoneyTransfer;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
