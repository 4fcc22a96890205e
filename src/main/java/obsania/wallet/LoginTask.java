/*
 * AsyncTask that sends the login request through an ApiService and handles the reply on the UI
 * thread. doInBackground builds the client from the activity's host, port and requestData, with a
 * ForwardingProgressCallback wrapping this task. onProgressUpdate then either stores the phone and
 * moves on to the Dogovor screen on result 10, or re-enables both buttons and shows the COMENT
 * text, or the whole reply when that text is absent or empty.
 */
package obsania.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class LoginTask extends AsyncTask {

   final LoginActivity activity;

   @Override protected Object doInBackground(Object[] obs) {
      Object[] inParams = obs;
      if (activity.apiClient != null) activity.apiClient.getClass();
      activity.apiClient = null;
      // The port string is parsed to an int here.
      activity.apiClient = new ApiService(activity.host, Integer.parseInt(activity.port), activity.requestData, new ForwardingProgressCallback(this));
      try {
         activity.apiClient.sendRequest();
      } catch (Exception e) {
         // Request errors are logged and the task returns null.
         Log.e("TCP", "C: Error", e);
      }
      return null;
   }

   @Override protected void onProgressUpdate(Object[] obs) {
      String[] params = (String[]) obs;
      super.onProgressUpdate(params);
      activity.setLoading(false);
      // The first six characters of each reply are dropped; the rest must start with
      // "<result>10</result>" to count as success.
      final String paramData = params[0].substring(6);

      if (paramData.startsWith("<result>10</result>")) {
         // Only the phone is written to the "mses" preferences; commit writes it synchronously
         // before the next screen opens.
         SharedPreferences.Editor editor1 = activity.getApplicationContext ().getSharedPreferences("mses", Context.MODE_PRIVATE).edit();
         editor1.putString("phone", activity.phone);
         editor1.commit();
         activity.startActivity(new Intent(activity.context, Dogovor.class));
         activity.finish();
      } else {
         activity.submitButton.setEnabled(true);
         activity.secondaryButton.setEnabled(true);
         activity.setLoading(false);
         // Tag and reply are both upper-cased so the tag search ignores case, but the text is cut
         // from the original reply, keeping its case.
         String openTag = "coment".toUpperCase();
         String uppercaseData = paramData.toUpperCase();

         String myText = "";
         int openTagPos = GeneratedOutlineSupport.indexOfTag("<", openTag, ">", uppercaseData);
         if (openTagPos > -1) {
            int closeTagPos = GeneratedOutlineSupport.indexOfTagFrom("</", openTag, ">", uppercaseData, openTagPos);
            if (closeTagPos > -1) {
               // The tag content is taken only when its length is not zero.
               if (GeneratedOutlineSupport.tagContentLength(openTag, openTagPos, 2, closeTagPos) != 0) myText = GeneratedOutlineSupport.tagContent(openTag, openTagPos, 2, paramData, closeTagPos);
            }
         }
         // Missing or empty comment: the whole stripped reply is shown.
         if (myText.length() < 1) myText = paramData;
         activity.helper.showError(myText, "", activity.hostActivity);
      }
      activity.apiClient.getClass();
   }

   public LoginTask(LoginActivity m) {
      activity = m;
   }

   // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
   void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
