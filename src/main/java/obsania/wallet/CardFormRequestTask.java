/*
 * Runs a POST on a background thread and turns the JSON reply into a stored card-payment session:
 * doInBackground sends the request and returns the raw reply text, then onPostExecute on the UI
 * thread parses it, writes the form fields into WalletInCards.prefs and moves to WalletCredit. The
 * request pieces arrive as one String array whose slots serve as URL, header names and values, and
 * body. The static WalletInCards.progressDialog must be non-null, because onPostExecute dismisses
 * it on every outcome.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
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

/**
 * Posts the card form request and opens {@link WalletCredit} with the returned form URL.
 */
class CardFormRequestTask extends AsyncTask {
    final WalletInCards cards;

    CardFormRequestTask(WalletInCards cards, InCardsTypeClickListener listener) {
        this.cards = cards;
    }

    /**
     * Expects data as a String array: [0] URL, [1] value of the header named by [5], [2] body
     * written as bytes, [3] and [4] a second header name and value. Any failure is printed and
     * leaves result as whatever was read so far, often the empty string.
     */
    protected Object doInBackground(Object... data) {
        String[] objData = (String[])data;
        HttpURLConnection urlConnection = null;
        String result = "";
        try {
            URL url = new URL(objData[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection
                    .addRequestProperty(objData[3], objData[4]);
            urlConnection.addRequestProperty(objData[5],
                    objData[1]);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            DataOutputStream wr = new DataOutputStream(
                    urlConnection.getOutputStream());
            wr.writeBytes(objData[2]);
            wr.flush();
            InputStream in = urlConnection.getInputStream();
            InputStreamReader reader = new InputStreamReader(in);
            // Reads one character ahead, so each pass appends the character read before and the
            // loop stops exactly when read() returns -1 at end of stream.
            int data2 = reader.read();
            while (data2 != -1) {
                int next = reader.read();
                result = result + (char) data2;
                data2 = next;
            }
            wr.close();

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    protected void onProgressUpdate(Object... values) {
        Integer[] progress = (Integer[])values;
    }

    protected void onPostExecute(Object result) {
        String resultStr = (String)result;
        try {
            // An empty or non-JSON reply, or one lacking FormURL, OrderId or ExtId, throws
            // JSONException here or in a getString below; since commit comes after all three
            // lookups, nothing is saved in that case and only the error toast appears.
            JSONObject jObject = new JSONObject(resultStr);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor pEditor = WalletInCards.prefs.edit();
            pEditor.putString("title", "VISA, MASTER CARD, MIR");
            pEditor.putString("url",
                    jObject.getString("FormURL"));
            pEditor.putString("OrderID",
                    jObject.getString("OrderId"));
            pEditor.putString("ExtId",
                    jObject.getString("ExtId"));
            pEditor.putString("articul", cards.articulValue);
            pEditor.commit();

            Intent goinCredit = new Intent(cards.activity,
                    WalletCredit.class);
            goinCredit.putExtra("articul", cards.articulValue);
            // Starts WalletCredit with the articul extra, then finishes the cards screen so going
            // back does not return to it.
            cards.startActivity(goinCredit);
            cards.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(cards.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
        }

        WalletInCards.progressDialog.dismiss();
    }
}
