/*
 * Posts a payment request and opens the card form returned by the server. doInBackground sends a
 * POST whose URL, body and two headers come from the argument array. It reads the whole reply as
 * text and returns it, or whatever was read, usually empty, when an I/O error occurs.
 * onPostExecute, on the UI thread, stores FormURL, OrderId and ExtId from the JSON reply in
 * WalletPayment.prefs and starts WalletCredit for a result. It dismisses the shared progress
 * dialog in every case.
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

class PaymentFormRequestTask extends AsyncTask<String, Integer, String> {

	final WalletPayment payment;
	
  PaymentFormRequestTask(WalletPayment payment, CardTypeDialogListener2 cardTypeDialogListener2) {
	super();
	this.payment =payment;
  }

  @Override
  protected String doInBackground(String... sUrl) {
    String result = "";
    HttpURLConnection urlConnection = null;
    try {
      // The arguments must hold six strings: 0 is the URL, 2 the body, 3 and 4 a header name and
      // value, and 5 a header name whose value is 1.
      URL url = new URL(sUrl[0]);

      urlConnection = (HttpURLConnection) url.openConnection();
      
        urlConnection.addRequestProperty(sUrl[3],sUrl[4]);
        urlConnection.addRequestProperty(sUrl[5],sUrl[1]);
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        // Each timeout is five seconds; when one expires, SocketTimeoutException, an IOException,
        // ends the exchange.
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(5000);
        urlConnection.connect();
        
      // writeBytes sends only the low eight bits of each char, one byte per character of the body.
      DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        wr.writeBytes(sUrl[2]);
        wr.flush();

      InputStream inputStream = urlConnection.getInputStream();

      // Reads one char at a time with the default charset and appends it to result until end of
      // stream (-1).
      InputStreamReader isr = new InputStreamReader(inputStream);
      int data = isr.read();
      while (data != -1) {
        char current = (char) data;
        result += current;
        data = isr.read();
      }
        wr.close();

    } catch (ProtocolException e) {

    } catch(MalformedURLException e){

    } catch (IOException e) {
    } finally {
      // Disconnect runs on success and on every caught failure.
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
    }
    return result;   
  }

    @Override
    protected void onProgressUpdate(Integer... obj) {
    
    }

    @Override
    protected void onPostExecute(String result) {

        try {
            // An empty or non-JSON result makes this throw JSONException, which leads to the
            // connection-error toast instead of opening the form.
            JSONObject jsonObject = new JSONObject(result);
            
            SharedPreferences.Editor editor = WalletPayment.prefs.edit();
            editor.putString("title", "VISA, MASTER CARD, MIR РФ");
            editor.putString("url", jsonObject.getString("FormURL"));
            editor.putString("OrderID", jsonObject.getString("OrderId"));
            editor.putString("ExtId",jsonObject.getString("ExtId"));
            editor.putString("articul",payment.articulCode);
            // commit writes synchronously, so the values are stored before WalletCredit is
            // started.
            editor.commit();
            
            Intent intent = new Intent(
            		payment.activityRef,   obsania.wallet.WalletCredit.class);
    		intent.putExtra("articul",payment.articulCode);
          
            // Request code 3 identifies this launch when the result comes back to the payment
            // activity.
            payment.startActivityForResult(intent,3);            
          
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(payment.activityRef, R.string.errorconnect, Toast.LENGTH_LONG).show();
        }
        
        // Reached after both the success path and the JSON failure, so the spinner closes either
        // way.
        WalletPayment.progressDialog.dismiss();
    }
}
