/*
 * Loads a card's trip history over HTTP and fills the WalletQRCityCard screen with it.
 * onPreExecute turns the screen's loading indicator on. doInBackground reads the whole response
 * from the screen's requestUrl and publishes it, and onProgressUpdate parses the JSON into eight
 * parallel lists owned by the screen. onPostExecute then turns loading off and attaches a new
 * ExtractListAdapter2.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardHistoryTask extends AsyncTask {
    final WalletQRCityCard qrCityScreen;

    @Override
    protected Object doInBackground(Object[] parameters) {
        String[] strings = (String[]) parameters;
        try {
            URL url = new URL(qrCityScreen.requestUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setDoOutput(true);
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.connect();
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String result = "";
            // The body is read line by line with a newline re-added after each line, so lines "a"
            // and "b" become "a\nb\n".
            for (; ; ) {
                String n = br.readLine();
                if (n != null)
                    result += n + "\n";
                else
                    break;
            }
            String message = result;
            // The progress message is posted to the main thread before doInBackground returns, so
            // the lists are filled before onPostExecute builds the adapter. If an exception is
            // caught, nothing is published and the lists keep their earlier contents.
            publishProgress(new String[]{message});
            return "";
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute((String) obj);
        qrCityScreen.progressHelper.setLoading(false);
        // The adapter is built from the screen's cardData even when the request failed.
        qrCityScreen.listView.setAdapter(new ExtractListAdapter2(qrCityScreen,qrCityScreen.cardData));
    }

    @Override
    protected void onProgressUpdate(Object[] result) {
        String[] value = (String[]) result;
        super.onProgressUpdate(value);
        Log.e("RESULT", value[0]);
        // All eight lists are emptied first, so a refresh never appends to the previous history.
        qrCityScreen.terminals.clear();
        qrCityScreen.plates.clear();
        qrCityScreen.lines.clear();
        qrCityScreen.dates.clear();
        qrCityScreen.amounts.clear();
        qrCityScreen.prices.clear();
        qrCityScreen.amountsBefore.clear();
        qrCityScreen.amountsAfter.clear();
        try {
            JSONObject extractedObject = new JSONObject(value[0]);
            // Only a Result of "0" counts as success. For example, two objects in Rows give two
            // entries in every list, kept at the same index per row.
            if (extractedObject.getString("Result").equals("0")) {
                JSONArray roots = extractedObject.getJSONArray("Rows");
                for (int i = 0; i < roots.length(); i++) {
                    // If a row lacks a key, getString throws partway through the row and parsing
                    // stops, leaving the lists filled so far one entry longer than the rest.
                    JSONObject terminal = roots.getJSONObject(i);
                    qrCityScreen.terminals.add(terminal.getString("Terminal"));
                    qrCityScreen.plates.add(terminal.getString("Plate"));
                    qrCityScreen.lines.add(terminal.getString("Line"));
                    qrCityScreen.dates.add(terminal.getString("Date"));
                    qrCityScreen.amounts.add(terminal.getString("Amount"));
                    qrCityScreen.prices.add(terminal.getString("Price"));
                    qrCityScreen.amountsBefore.add(terminal.getString("AmountBefore"));
                    qrCityScreen.amountsAfter.add(terminal.getString("AmountAfter"));
                }
            } else {
                // Any other Result leaves one entry in amounts (a no-trips-found message) and one
                // in terminals ("error"), with the other six lists empty.
                qrCityScreen.amounts.add("По данной карте не найдены истории поездок.");
                qrCityScreen.plates.clear();
                qrCityScreen.lines.clear();
                qrCityScreen.dates.clear();
                qrCityScreen.terminals.add("error");
                qrCityScreen.prices.clear();
                qrCityScreen.amountsBefore.clear();
                qrCityScreen.amountsAfter.clear();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CardHistoryTask(WalletQRCityCard card) {
        super();
        qrCityScreen = card;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        qrCityScreen.progressHelper.setLoading(true);
    }
}
