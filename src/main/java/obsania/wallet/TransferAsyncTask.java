/*
 * Sends the money-transfer screen's request over a TcpClient in the background and handles each
 * reply published back through ProgressToC4Task. A result of 10 stops the client and opens a
 * confirm/cancel dialog showing the reply's coment text. Any other reply is shown as an error and
 * stops the client. extraHelper keeps the client, so a new run stops the previous one first.
 */
package obsania.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;

public class TransferAsyncTask extends AsyncTask
{

    final MoneyTransfer transfer;

    protected Object doInBackground(Object aobj[])
    {
        String asrg[] = (String[])aobj;
        if(transfer.extraHelper != null)
        {
            transfer.extraHelper.Stop();
        }
        transfer.extraHelper = null;
        // Host and port come from saved preferences. Port parsing runs outside the try, so only a
        // failure inside sendRequest dismisses the progress dialog.
        transfer.extraHelper = new TcpClient(transfer.prefs.getString("ipaddress", ""), Integer.parseInt(transfer.prefs.getString("port", "")), transfer.request, new ProgressToC4Task(this));
        try
        {
            transfer.extraHelper.sendRequest();
        }
        catch(Exception _ex)
        {
            transfer.progressDialog.dismiss();
        }
        return null;
    }

    protected void onProgressUpdate( Object aobj[])
    {
        String asrg[] = (String[])aobj;
        super.onProgressUpdate(asrg);
        String raw = asrg[0];
        // Tag checks start after the first six characters of the reply.
        raw = raw.substring(6);
       TagExtractor tagExtractor = new TagExtractor();
        if(raw.startsWith("<result>10</result>"))
        {
            transfer.extraHelper.Stop();
            if(transfer.progressDialog != null && transfer.progressDialog.isShowing())
            {
                transfer.progressDialog.dismiss();
            }
            AlertDialog alertDialog = (new android.app.AlertDialog.Builder(transfer)).create();
            String alert = tagExtractor.extractTag("coment", raw, "");
            alertDialog.setMessage(alert);
            // -1 and -2 are the positive and negative button ids, which the colour lines below
            // look up again.
            alertDialog.setButton( -1, "Подтвердить", new ConfirmListener(this));
            alertDialog.setButton( -2, "Отменить", new DismissAndFinishListener(this));
            alertDialog.show();
            // A dialog's buttons exist only after show(), so the colours are set afterwards.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
        } else
        {
            String alert = tagExtractor.extractTag("coment", raw, "");
            // When the reply has no coment text, the whole trimmed reply is shown as the error
            // message.
            if(alert.length() < 1)
            {
                alert = raw;
            }
            transfer.requestHelper.showError(alert, "", transfer);
            transfer.extraHelper.Stop();
            transfer.progressDialog.dismiss();
        }
    }


    public TransferAsyncTask(MoneyTransfer moneyTransfer)
    {
        transfer = moneyTransfer;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
