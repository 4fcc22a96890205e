/*
 * Background POST that asks a server to create a card order and then moves the user on to
 * WalletCredit. doInBackground sends the request described by its string array and returns the raw
 * reply, or an empty string if the network fails. onPostExecute parses that reply as JSON, saves
 * the form URL and order ids into the WalletInstruction's preferences, opens WalletCredit and
 * finishes the instruction screen. If the reply is not the expected JSON, a connection-error toast
 * is shown instead.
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

class CreditPaymentTask extends AsyncTask
{

    protected Object doInBackground(Object[] objArray)
    {
        // Expected layout: [0] is the URL, [3] and [4] are a header name and value, [5] names a
        // header whose value is [1], and [2] is the body. The array needs at least six entries.
        String msg1[] = (String [])objArray;
        String response = "";
        HttpURLConnection client;
        client = null;
        try {
            URL url = new URL(msg1[0]);
            client = (HttpURLConnection) url.openConnection();
            client.addRequestProperty(msg1[3], msg1[4]);
            client.addRequestProperty(msg1[5], msg1[1]);
            client.setRequestMethod("POST");
            client.setDoOutput(true);
            // Connect and read each time out after 5000 ms. A timeout lands in the IOException
            // branch and leaves the reply empty.
            client.setConnectTimeout(5000);
            client.setReadTimeout(5000);
            client.connect();

            DataOutputStream os = new DataOutputStream(client.getOutputStream());
            // writeBytes keeps only the low byte of each char, so the body goes out as single-byte
            // text.
            os.writeBytes(msg1[2]);
            os.flush();

            InputStream in = client.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            // The reply is read one char at a time with the default charset and appended to a
            // String, so the whole reply is held in memory.
            int data = isr.read();
            while (data != -1) {
                char current = (char)data;
                data = isr.read();
                response += current;
            }
            os.close();

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (client != null) // Make sure the connection is not null.
                client.disconnect();
        }
        return response;
    }

    protected void onPostExecute(Object result) {
        String resString = (String)result;
        try {
            // An empty reply from a failed request throws here and takes the toast path.
            JSONObject jsonO = new JSONObject(resString);

            SharedPreferences.Editor mSet = instruction.prefs.edit();
            mSet.putString("title", "VISA, MASTER CARD, MIR");
            mSet.putString("url", jsonO.getString("FormURL"));
            mSet.putString("OrderID", jsonO.getString("OrderId"));
            mSet.putString("ExtId", jsonO.getString("ExtId"));
            // commit writes synchronously, so the stored values are in place before WalletCredit
            // is started.
            mSet.commit();
            Intent _intent = new Intent(instruction.activity, WalletCredit.class);
            instruction.startActivity(_intent);
            instruction.finish();

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(instruction.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
        }

        // This runs after both the success path and the toast path, closing the dialog the caller
        // showed.
        instruction.progressDialog.dismiss();
    }

    protected void onProgressUpdate(Object[] values) {
        Integer[] temp = (Integer []) values;
    }



    /**
     * Only the WalletInstruction is stored; it supplies the preferences, the activity context and
     * the progress dialog used after the reply.
     */
    CreditPaymentTask(WalletInstruction walletInstruction, FinishClickListener3 finishInstructionListener)
    {
        super();
        instruction = walletInstruction;
    }

    // instance data:
    final WalletInstruction instruction;
//class CreditPaymentTask
}
