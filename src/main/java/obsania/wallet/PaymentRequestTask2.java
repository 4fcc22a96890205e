/*
 * Background POST that creates a card payment order for a WalletDepositPayment and opens
 * WalletCredit for it. The string array gives the URL, the headers and the body, and network
 * errors turn into an empty reply. onPostExecute stores the form URL, the order ids and the
 * payment's articul, sends the articul as an intent extra too, and finishes the payment screen. A
 * reply that is not the expected JSON shows a connection-error toast instead.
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

class PaymentRequestTask2 extends AsyncTask
{

    protected Object doInBackground(Object[] objArray)
    {
        // Layout: [0] is the URL, [3] and [4] are a header name and value, [5] names a header
        // whose value is [1], and [2] is the body. The array needs at least six entries.
        String [] msg = (String [])objArray;
        String response = "";
        HttpURLConnection client;
        client = null;
        try {
            URL url = new URL(msg[0]);
            client = (HttpURLConnection) url.openConnection();
            client.addRequestProperty(msg[3], msg[4]);
            client.addRequestProperty(msg[5], msg[1]);
            client.setRequestMethod("POST");
            client.setDoOutput(true);
            // Connect and read each time out after 5000 ms, which ends in the IOException branch
            // with an empty reply.
            client.setConnectTimeout(5000);
            client.setReadTimeout(5000);
            client.connect();

            DataOutputStream os = new DataOutputStream(client.getOutputStream());
            // writeBytes sends only the low byte of each char of the body.
            os.writeBytes(msg[2]);
            os.flush();

            InputStream in = client.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            int data = isr.read();
            while (data != -1) {
                char current = (char)data;
                data = isr.read();
                response += current;
            }
            os.close();

        } catch (ProtocolException e) {
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } finally {
            if (client != null) // Make sure the connection is not null.
                client.disconnect();
        }
        return response;
    }

    protected void onPostExecute(Object result) {
        String resString = (String)result;
        try {
            // An empty or non-JSON reply throws here, and so does a reply missing any of the three
            // keys read below.
            JSONObject jsonO = new JSONObject(resString);

            SharedPreferences.Editor mSet = payment.preferences.edit();
            mSet.putString("title", "VISA, MASTER CARD, MIR РФ");
            mSet.putString("url", jsonO.getString("FormURL"));
            mSet.putString("OrderID", jsonO.getString("OrderId"));
            mSet.putString("ExtId", jsonO.getString("ExtId"));
            // The articul is stored in preferences and also put on the intent as an extra.
            mSet.putString("articul", payment.articul);
            mSet.commit();
            Intent _intent = new Intent(payment.activity, WalletCredit.class);
            _intent.putExtra("articul", payment.articul);
            payment.startActivity(_intent);
            payment.finish();

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(payment.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
        }

        // This runs on both the success path and the toast path, so the caller's dialog closes
        // once the reply is handled.
        payment.progressDialog.dismiss();
    }

    protected void onProgressUpdate(Object[] values) {
        Integer[] temp = (Integer []) values;
    }

    PaymentRequestTask2(WalletDepositPayment walletDepositPayment, DepositPaymentListener depositPaymentListener)
    {
        super();
        payment = walletDepositPayment;
    }

    // instance data:
    final WalletDepositPayment payment;
//class PaymentRequestTask2
}
