/*
 * Sends a POST request in the background, then turns the JSON reply into saved payment-form
 * details on the UI thread and opens WalletCredit. The response values FormURL, OrderId and ExtId
 * are saved to WalletTopUp's prefs with a fixed title and articul "124". The same articul goes in
 * the intent, and the top-up screen is then finished. Invalid JSON or a missing field shows a
 * connection-error toast instead; the progress dialog is dismissed in both cases.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class TopUpTask extends AsyncTask {
   final WalletTopUp activity;

   TopUpTask(WalletTopUp activity, WalletTopUpMessageListener listener) {
      this.activity = activity;
   }

   @Override
   protected Object doInBackground(Object[] params) {
      // Expects six strings: URL, a header value, the body, a header name, its value, and a second
      // header name.
      String[] args = (String[]) params;
      String response = "";
      HttpURLConnection connection = null;

      try {
         connection = (HttpURLConnection) (new URL(args[0])).openConnection();
         // Headers pair args[3] with args[4], and args[5] with args[1].
         connection.addRequestProperty(args[3], args[4]);
         connection.addRequestProperty(args[5], args[1]);
         connection.setRequestMethod("POST");
         connection.setDoOutput(true);
         // Connecting and reading each time out after 5 seconds, which raises an IOException.
         connection.setConnectTimeout(5000);
         connection.setReadTimeout(5000);
         connection.connect();
         DataOutputStream stream = new DataOutputStream(connection.getOutputStream());
         stream.writeBytes(args[2]);
         stream.flush();
         InputStreamReader reader = new InputStreamReader(connection.getInputStream());
         int current = reader.read();

         // Reads one character ahead, so the loop stops exactly at -1.
         while (current != -1) {
            int next = reader.read();
            response = response + (char) current;
            current = next;
         }

         stream.close();
      } catch (IOException e) {
         // a failed request yields whatever was read so far
      } finally {
         if (connection != null) {
            connection.disconnect();
         }
      }

      // After an IOException this holds only what was read, often "". An empty reply fails JSON
      // parsing and leads to the error toast.
      return response;
   }

   @Override
   protected void onPostExecute(Object result) {
      String response = (String) result;

      try {
         JSONObject json = new JSONObject(response);
         SharedPreferences.Editor editor = WalletTopUp.prefs.edit();
         editor.putString("title", "VISA, MASTER CARD, MIR РФ");
         editor.putString("url", json.getString("FormURL"));
         editor.putString("OrderID", json.getString("OrderId"));
         editor.putString("ExtId", json.getString("ExtId"));
         editor.putString("articul", "124");
         // commit writes synchronously, so the values are stored before WalletCredit starts.
         editor.commit();
         Intent intent = new Intent(this.activity.activity, WalletCredit.class);
         intent.putExtra("articul", "124");
         this.activity.startActivity(intent);
         this.activity.finish();
      } catch (JSONException e) {
         e.printStackTrace();
         Toast.makeText(this.activity.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
      }

      this.activity.progressDialog.dismiss();
   }

   @Override
   protected void onProgressUpdate(Object[] progress) {
      Integer[] values = (Integer[]) progress;
   }
}
