/*
 * Sends the status text of a WalletOperationDetail screen over a new TcpClient and reacts to the
 * reply. Replies come back through TransferProgressForwarder into publishProgress, so
 * onProgressUpdate runs on the UI thread. A result tag of 10 shows the coment in a non-cancelable
 * alert whose button is handled by FinishOnDismissListener. Any other result shows the coment, or
 * the whole reply, through the screen's message helper.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

public class TcpTask extends AsyncTask {


    protected Object doInBackground(Object[] objArray)
    {
        String msg1[] = (String [])objArray;
        if (detail.operationHelper != null)
        {
            FinishSocket();
        }
        detail.operationHelper = null;
        // Precondition: prefs must hold a numeric port, because it is parsed here, outside the
        // try.
        detail.operationHelper = new TcpClient(detail.prefs.getString("ipaddress", ""), Integer.parseInt(detail.prefs.getString("port", "")), detail.statusText, new TransferProgressForwarder(this));
        try {
            detail.operationHelper.sendRequest();
        } catch (Exception e) {
            // A send failure is logged under the TCP tag and only closes the dialog; no message is
            // shown.
            Log.e("TCP", "C: Error", e);
            detail.progressDialog.dismiss();
        }
        return null;
    }

    protected void onProgressUpdate(Object[] values) {
        String[] temp = (String []) values;
        super.onProgressUpdate(temp);
        // Each reply must be at least six characters; its first six are dropped before the tags
        // are read.
        String resString = temp[0].substring(6);
        String coment;

        TagExtractor elementParser = new TagExtractor();
        String result = elementParser.extractTag("result", resString, "");
        String res;
        if (result.equals("10")) {

            // The progress dialog is closed before the result alert appears, and the alert cannot
            // be cancelled, so its button is the only way out.
            detail.progressDialog.dismiss();
            androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(detail);
            coment = elementParser.extractTag("coment", resString, "");
            ad.setMessage(coment);
            ad.setCancelable(false);
            ad.setPositiveButton("Закрыть", new FinishOnDismissListener(this));
            ad.create().show();
        } else {
            res = elementParser.extractTag("coment", resString, "");
            // If the coment is empty, the whole reply after its six-character prefix is shown
            // instead.
            if (res.length() < 1)
            {
                res = resString;
            }
            detail.walletHelper.showMessage(res, "",detail.activityRef);

            FinishSocket();
            detail.progressDialog.dismiss();
        }
    }

    private void  FinishSocket()
    {
        detail.operationHelper.getClass();
    }

    public TcpTask(WalletOperationDetail walletOperationDetail)
    {
        super();
        detail = walletOperationDetail;
    }

    // instance data:
    final WalletOperationDetail detail;
//class TcpTask

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
