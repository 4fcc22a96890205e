/*
 * Posts a request body to a URL on a background thread and, from the JSON reply, stores the
 * payment form URL and order identifiers in the activity's preferences before opening WalletCredit
 * for result. A failed or partial request leaves an empty or incomplete reply that ends in an
 * error toast when it is not JSON with the expected keys; the progress dialog is dismissed either
 * way.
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

class PostRequestTask extends AsyncTask<String, Integer, String> 
{
	final WalletDepositPayment activity;
	
	/**
	 * Arguments: index 0 URL, 2 body, header name 3 with value 4, header name 5 with value 1.
	 */
	protected String doInBackground(String... str)
	{
		final int REGISTRATION_TIMEOUT = 5 * 1000;
		String result = "";
		HttpURLConnection httpcon = null;
		try {
		    URL url = new URL(str[0]);
		    httpcon = (HttpURLConnection) url.openConnection();
		    httpcon.addRequestProperty(str[3], str[4]);
		    httpcon.addRequestProperty(str[5], str[1]);
		    httpcon.setRequestMethod("POST");   
		    httpcon.setDoOutput(true);
		    // Five seconds each for connecting and for reading.
		    httpcon.setConnectTimeout(REGISTRATION_TIMEOUT);
		    httpcon.setReadTimeout(REGISTRATION_TIMEOUT);
		    httpcon.connect();
			DataOutputStream createEnvelope = new DataOutputStream(httpcon.getOutputStream());
			// writeBytes sends only the low byte of each char, so the body must be single-byte
			// text such as ASCII.
			createEnvelope.writeBytes(str[2]);
			createEnvelope.flush();
		    InputStream is = httpcon.getInputStream();
		    InputStreamReader sr = new InputStreamReader(is);
		    
		    // Reads one char at a time, using the platform default charset, until end of stream.
		    int read = sr.read();
		    while (read != -1) {
		        char c = (char)read;
		        read = sr.read();
		        result += c;
		    }
		    
		    createEnvelope.close();
		    
		} catch (MalformedURLException ex) {
		    // whatever was read so far is returned
		} catch (ProtocolException ex) {
		    // whatever was read so far is returned
		} catch (IOException ex) {
		    // whatever was read so far is returned
		} finally {
		    if (httpcon != null) httpcon.disconnect();
		}  		
		
		return result;
	}
	
	protected void onPostExecute(String result)
	{
	    try
	    {
	        // An empty reply from a failed request makes this throw and leads to the toast branch.
	        JSONObject object = new JSONObject(result);	       
	        
	        SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("title", "VISA, MASTER CARD, MIR РФ");
			// getString throws when a key is missing; the edits made so far are then never
			// committed.
			editor.putString("url", object.getString("FormURL"));
			editor.putString("OrderID", object.getString("OrderId"));
			editor.putString("ExtId", object.getString("ExtId"));
			editor.putString("articul", activity.articul);
			editor.commit();
			Intent intent =new Intent(activity.activity, WalletCredit.class);  
			intent.putExtra("articul", activity.articul);  
			// Request code 3 identifies this launch in the activity's result callback.
			activity.startActivityForResult(intent, 3);
	    } 
	    catch (JSONException e)
	    {
	        e.printStackTrace();
	        Toast.makeText(activity.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
	    }
		activity.progressDialog.dismiss();
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
	}

	/**
	 * The dialog listener argument is not stored.
	 */
	PostRequestTask(WalletDepositPayment payment, CardTypeDialogListener dialogListener)
	{
		activity = payment;
	}
	
}
