package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import com.android.tools.r8.GeneratedOutlineSupport;


public class ExpressCardTask extends AsyncTask
{
    final ExpressCard card;
    
    public ExpressCardTask(final ExpressCard card) {
        this.card = card;
    }
    
    @Override
    protected Object doInBackground(final Object[] param) {
        final String[] array = (String[])param;
        if (this.card.apiClient != null) {
            this.card.apiClient.getClass();
        }
        this.card.apiClient = null;
        this.card.apiClient = new TcpClient(this.card.preferences.getString("ipaddress", ""), Integer.parseInt(this.card.preferences.getString("port", "")), this.card.tempQ, new TaskProgressRelay2(this));
        try {
            this.card.apiClient.sendRequest();
        }
        catch (Exception ex) {
            Log.e("TCP", "C: Error", ex);
            this.card.progressDialog.dismiss();
        }
        return null;
    }
    
    @Override
    protected void onProgressUpdate(final Object[] array) {
        final String[] array2 = (String[])array;
        super.onProgressUpdate(array2);
        final String response = array2[0].substring(6);
        final TagExtractor tagExtractor = new TagExtractor();
        if (response.startsWith("<result>10</result>")) {
            this.card.apiClient.getClass();
            final AlertDialog create = new AlertDialog.Builder(this.card).create();
            create.setMessage(tagExtractor.extractTag("coment", response, ""));
            create.setButton(-1, "OK", new DismissAndFinishListener3(this));
            create.show();
            GeneratedOutlineSupport.tintButtonAndGet("#03418a", GeneratedOutlineSupport.tintButtonAndGet("#03418a", create.getButton(DialogInterface.BUTTON_NEGATIVE), create, DialogInterface.BUTTON_POSITIVE), create, DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
        }
        else {
            final String tagValue = tagExtractor.extractTag("coment", response, "");
            String text;
            if (tagValue.length() >= 1) {
                text = tagValue;
            }
            else {
                text = response;
            }
            this.card.sessionStore.f(text, "", this.card);
            this.card.apiClient.getClass();
        }
        this.card.progressDialog.dismiss();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
