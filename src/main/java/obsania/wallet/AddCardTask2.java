/*
 * Sends the AddCard screen's requestData over a new TcpClient and handles the replies.
 * doInBackground replaces activity.apiClient with a client built from the ipaddress and port
 * preferences. onProgressUpdate receives replies published through publishProgress(String) and
 * runs on the UI thread. A body starting with result 10 shows an OK dialog handled by
 * FinishOnConfirmListener. Any other body goes to sessionStore.f, as its coment text or as the raw
 * body. The progress dialog is dismissed in both cases.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class AddCardTask2 extends AsyncTask {

    final AddCard activity;

    @Override
    protected Object doInBackground(Object[] objects) {
        String[] params = (String[]) objects;
        ApiService client = activity.apiClient;
        if (client != null) {
            client.getClass();
        }
        activity.apiClient = null;
        // Port must hold an integer string: with the "" default, Integer.parseInt throws before
        // the try block below is reached.
        activity.apiClient = new TcpClient(
            activity.preferences.getString("ipaddress", ""),
            Integer.parseInt(activity.preferences.getString("port", "")),
            activity.requestData,
            new LoadProgressRelay(this)
        );
        try {
            // Any exception from sendRequest is logged and closes the progress dialog; the task
            // returns null in every case.
            activity.apiClient.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            activity.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object[] objects) {
        String[] values = (String[]) objects;
        super.onProgressUpdate(values);
        // Drops the first six characters before parsing, so the result check looks at what follows
        // them; a reply shorter than six characters makes substring throw.
        String response = values[0].substring(6);
        ResponseParser parser = new ResponseParser();

        if (response.startsWith("<result>10</result>")) {
            ApiService client = activity.apiClient;
            // getClass() throws NullPointerException if apiClient is null, before any dialog is
            // built.
            client.getClass();
            AlertDialog popup = new AlertDialog.Builder(activity).create();
            popup.setMessage(parser.extractTag("coment", response, ""));
            popup.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new FinishOnConfirmListener(this));
            popup.show();
            // Buttons are looked up after show(), since an AlertDialog creates its button views
            // only when it is shown.
            int color = Color.parseColor("#03418a");
            Button button = popup.getButton(DialogInterface.BUTTON_NEGATIVE);
            button.setTextColor(color);
            button = popup.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setTextColor(color);
            button = popup.getButton(DialogInterface.BUTTON_NEUTRAL);
            button.setTextColor(color);
        } else {
            String comment = parser.extractTag("coment", response, "");
            // When extractTag yields an empty string, the whole body is shown instead; e.g. body
            // "failed" gives comment "failed".
            if (comment.length() < 1) {
                comment = response;
            }
            activity.sessionStore.f(comment, "", activity);
            ApiService client = activity.apiClient;
            client.getClass();
        }
        activity.progressDialog.dismiss();
    }

    public AddCardTask2(AddCard activityObj) {
        activity = activityObj;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
