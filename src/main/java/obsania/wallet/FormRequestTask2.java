/*
 * Posts a form to a URL on a background thread. Back on the UI thread, it copies FormURL, OrderId
 * and ExtId from the JSON reply into WalletInCards.prefs, then opens WalletCredit for a result
 * with request code 3. A network failure leaves an empty or partial string, which fails JSON
 * parsing and shows a connection-error toast. The shared progress dialog is dismissed in both
 * outcomes.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class FormRequestTask2 extends AsyncTask {
   final WalletInCards cards;

   /**
    * The listener argument is not stored.
    */
   FormRequestTask2(WalletInCards cards, InCardsTypeClickListener listener) {
      this.cards = cards;
   }

   // params: url, body value, post data, header name, header value, second header name
   protected Object doInBackground(Object[] params) {
      String[] args = (String[])params;
      String response = "";
      HttpURLConnection connection = null;

      try {
         // The params array must be a String[] with at least six elements.
         connection = (HttpURLConnection)(new URL(args[0])).openConnection();
         connection.addRequestProperty(args[3], args[4]);
         // The second header takes its value from args[1].
         connection.addRequestProperty(args[5], args[1]);
         connection.setRequestMethod("POST");
         connection.setDoOutput(true);
         // Connecting and reading each give up after 5 seconds, which lands in the IOException
         // catch.
         connection.setConnectTimeout(5000);
         connection.setReadTimeout(5000);
         connection.connect();
         DataOutputStream stream = new DataOutputStream(connection.getOutputStream());
         stream.writeBytes(args[2]);
         stream.flush();
         InputStream inputStream = connection.getInputStream();
         InputStreamReader reader = new InputStreamReader(inputStream);
         // Reads one char at a time in the platform default charset until the end of the stream.
         int ch = reader.read();

         while(ch != -1) {
            response = response + (char)ch;
            ch = reader.read();
         }

         // Reached only when nothing was thrown.
         stream.close();
      } catch (ProtocolException e) {
      } catch (MalformedURLException e) {
      } catch (IOException e) {
      } finally {
         if (connection != null) {
            // Runs on success and failure alike.
            connection.disconnect();
         }
      }

      return response;
   }

   protected void onPostExecute(Object result) {
      String response = (String)result;

      try {
         // A reply missing FormURL, OrderId or ExtId throws JSONException, so commit is never
         // reached and no edits are saved.
         JSONObject json = new JSONObject(response);
         SharedPreferences.Editor editor = WalletInCards.prefs.edit();
         editor.putString("title", "VISA, MASTER CARD, MIR РФ");
         editor.putString("url", json.getString("FormURL"));
         editor.putString("OrderID", json.getString("OrderId"));
         editor.putString("ExtId", json.getString("ExtId"));
         editor.putString("articul", cards.articulValue);
         editor.commit();
         // commit above writes synchronously, so the prefs are saved before WalletCredit starts.
         Intent intent = new Intent(cards.activity, WalletCredit.class);
         intent.putExtra("articul", cards.articulValue);
         cards.startActivityForResult(intent, 3);
      } catch (JSONException e) {
         e.printStackTrace();
         Toast.makeText(cards.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
      }

      WalletInCards.progressDialog.dismiss();
   }

   protected void onProgressUpdate(Object[] values) {
   }
}
