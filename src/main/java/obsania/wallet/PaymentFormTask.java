/*
 * Posts a payment form request and, from its JSON answer, moves the WalletPayment screen on to
 * WalletCredit. doInBackground sends the request described by its string arguments and returns
 * whatever body was read, which is empty if nothing arrived. onPostExecute stores FormURL, OrderId
 * and ExtId in shared preferences, starts WalletCredit with the articul code and closes the
 * payment screen. The progress dialog is dismissed in every outcome.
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

class PaymentFormTask extends AsyncTask {
    final WalletPayment paymentScreen;

    PaymentFormTask(WalletPayment payment, CardTypeDialogListener2 holder) {
        super();
        paymentScreen = payment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        String[] strings = (String[])objects;
        String result = "";
        HttpURLConnection urlConnection;
        URL url = null;
        urlConnection = null;
        try
        {
            // Argument 0 is the URL, 2 the body, and 3 and 4 a header name and value. Argument 5
            // is a second header name whose value is argument 1.
            url = new URL(strings[0]);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.addRequestProperty(strings[3], strings[4]);
            urlConnection.addRequestProperty(strings[5], strings[1]);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
            // writeBytes keeps only the low eight bits of each char, so the body must be
            // single-byte text.
            os.writeBytes(strings[2]);
            os.flush();
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            for(; data != -1; data = isw.read())
            {
                char current = (char)data;
                result = (new StringBuilder(result)).append(current).toString();
            }

            os.close();
        }
        catch(ProtocolException e) {}
        catch(MalformedURLException e) {}
        catch(IOException e) {}
        finally
        {
            if(urlConnection != null)
                urlConnection.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object objects) {
        String result = (String)objects;
        try
        {
            // An empty or non-JSON body, or a missing key, throws JSONException and shows the
            // connection-error toast instead.
            JSONObject jo = new JSONObject(result);
            SharedPreferences.Editor ed = WalletPayment.prefs.edit();
            ed.putString("title", "VISA, MASTER CARD, MIR РФ");
            ed.putString("url", jo.getString("FormURL"));
            ed.putString("OrderID", jo.getString("OrderId"));
            ed.putString("ExtId", jo.getString("ExtId"));
            ed.putString("articul", paymentScreen.articulCode);
            ed.commit();
            Intent intent = new Intent(paymentScreen.activityRef, WalletCredit.class);
            intent.putExtra("articul", paymentScreen.articulCode);
            paymentScreen.startActivity(intent);
            paymentScreen.finish();
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(paymentScreen.activityRef, R.string.errorconnect, Toast.LENGTH_LONG).show();
        }
        // This runs after both the success path and the error path.
        WalletPayment.progressDialog.dismiss();
    }

    protected void onProgressUpdate(Object[] objects) {
        Integer[] values = (Integer[])objects;
    }
}
