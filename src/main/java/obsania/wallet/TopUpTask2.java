/*
 * Sends the top-up request over a fresh TcpClient and reacts to the server replies: doInBackground
 * runs the exchange, replies come back through ProgressForwarder9 into publishProgress, and
 * onProgressUpdate acts on each one on the UI thread. A result of 10 ends in a success sound and a
 * closing dialog, 99 passes the link, JSON and header values on to TopUpTask, and any other result
 * plays an error sound and reports the comment. The state is shared through the WalletTopUp
 * screen, which holds apiService, request, amountEdit and progressDialog.
 */
package obsania.wallet;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpTask2 extends AsyncTask {
    final WalletTopUp topUpScreen;

    public TopUpTask2(WalletTopUp topUpScreen) {
        this.topUpScreen = topUpScreen;
    }

    protected Object doInBackground(Object... data) {
        String[] objData = (String[])data;
        // Any earlier client is stopped and replaced, so only the newest TcpClient is kept on the
        // screen; the port preference must hold a decimal integer or Integer.parseInt throws
        // before the try.
        if(topUpScreen.apiService != null) topUpScreen.apiService.stopClient();

        topUpScreen.apiService = null;
        topUpScreen.apiService = new TcpClient(WalletTopUp.prefs.getString("ipaddress",""),
                Integer.parseInt(WalletTopUp.prefs.getString("port","")), topUpScreen.request, new ProgressForwarder9(this));
        try {
            topUpScreen.apiService.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            topUpScreen.progressDialog.dismiss();
        }

        return null;
    }

    protected void onProgressUpdate(Object... values) {
        String[] progress = (String[])values;
        super.onProgressUpdate(progress);
        // The first six characters of each reply are dropped before tag lookup, so a reply shorter
        // than six characters throws here.
        String receivedData2 = progress[0].substring(6);
        TagExtractor tagExtractor = new TagExtractor();
        if(tagExtractor.extractTag("result", receivedData2, "").equals("10")){
            topUpScreen.progressDialog.dismiss();

            try {
                AudioManager audio5 = (AudioManager)topUpScreen.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
                // Forces normal ringer mode and speakerphone before playing raw/success; failures
                // in this sound block are printed and do not stop the dialog below.
                audio5.setRingerMode(audio5.RINGER_MODE_NORMAL);
                audio5.setMode(audio5.MODE_CURRENT);
                audio5.setSpeakerphoneOn(true);
                Uri notification = Uri.parse("android.resource://" + topUpScreen.getApplicationContext().getPackageName() + "/raw/success");
                Ringtone r2 = RingtoneManager.getRingtone(topUpScreen.getApplicationContext(), notification);
                r2.play();
                audio5.setSpeakerphoneOn(false);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(topUpScreen);
            builder.setTitle("Операция на сумму " +
                    topUpScreen.amountEdit.getText() + " TJS успешно проведена!");
            builder.setMessage(tagExtractor.extractTag("coment", receivedData2, ""));
            // Not cancelable, so the dialog closes only through its button and
            // DismissFinishListener.
            builder.setCancelable(false);
            builder.setPositiveButton("Закрыть", new DismissFinishListener(this));
            builder.create().show();
        }else if(tagExtractor.extractTag("result", receivedData2, "").equals("99")){
            try {
                String mpi = tagExtractor.extractTag("json", receivedData2, "");
                String acsUrl = tagExtractor.extractTag("link", receivedData2, "");
                String signature = tagExtractor.extractTag("sign", receivedData2, "");
                String headerName = tagExtractor.extractTag("hl", receivedData2, "");
                String headerValue = tagExtractor.extractTag("hv", receivedData2, "");
                String signHeader = tagExtractor.extractTag("hs", receivedData2, "");

                // Parsing the json tag rejects a malformed body with JSONException, which is
                // printed and starts no follow-up; otherwise its re-serialised text goes to
                // TopUpTask in the order link, sign, body, hl, hv, hs.
                JSONObject jObject = new JSONObject(mpi);
                TopUpTask payTask = new TopUpTask(topUpScreen, null);

                payTask.execute(new String[]{acsUrl,
                                    signature, jObject.toString(), headerName,
                                    headerValue, signHeader});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            try {
                AudioManager audio4 = (AudioManager)topUpScreen.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
                audio4.setRingerMode(audio4.RINGER_MODE_NORMAL);
                audio4.setMode(audio4.MODE_CURRENT);
                audio4.setSpeakerphoneOn(true);
                Uri notification = Uri.parse("android.resource://" + topUpScreen.getApplicationContext().getPackageName() + "/raw/error");
                Ringtone r = RingtoneManager.getRingtone(topUpScreen.getApplicationContext(), notification);
                r.play();
                audio4.setSpeakerphoneOn(false);
            } catch (Exception e4) {
                e4.printStackTrace();
            }

            String coment = tagExtractor.extractTag("coment", receivedData2, "");
            // Falls back to the whole stripped reply when no coment tag is present, so the user
            // still sees the server text.
            if (coment.length() < 1) {
                coment = receivedData2;
            }

            topUpScreen.helper.f(coment, "Ошибка платежа на сумму " +
                    topUpScreen.amountEdit.getText() + " TJS!", topUpScreen.activity);
            // After helper.f gets the comment, a title with the amount and the activity, the
            // client is stopped and the dialog dismissed.
            topUpScreen.apiService.stopClient();
            topUpScreen.progressDialog.dismiss();
        }
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
