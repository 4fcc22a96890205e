/*
 * Loads the user's cards from the web host, appends them to the WalletQRList's parallel lists, and
 * then rebinds its list view. A non-cancelable spinner is shown first on the UI thread. The
 * background step sends a signed GET keyed by the stored phone and publishes the whole response
 * body as one progress value. onProgressUpdate parses that JSON on the UI thread, and
 * onPostExecute runs after it to dismiss the spinner and set a fresh QRListAdapter.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.os.AsyncTask;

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

public class CardsLoadTask extends AsyncTask<String, String, String> {

	final WalletQRList walletList;

    @Override
    protected void onPreExecute() {
           super.onPreExecute();
           walletList.progressDialog = new ProgressDialog(walletList.activity);
           walletList.progressDialog.setMessage("Загрузка...");
           walletList.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
           walletList.progressDialog.show();
           // This is set after show(), and with it false, back presses and outside taps cannot
           // close the spinner, so only onPostExecute removes it.
           walletList.progressDialog.setCancelable(false);
    }

	@Override
    protected String doInBackground(String... params) {
		try{
			// the request is signed with a lowercase hash of the salt and the phone
       	 URL url = new URL("http://" + walletList.getString(R.string.web_host) + ":81/cardss.php?phone="+
       			 walletList.prefs.getString("phone", "")+"&sign="+
       			walletList.utilHelper.md5Hex("SIGN_SALT_PLACEHOLDER"+walletList.prefs.getString("phone", "")).toLowerCase());

       	HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
       	urlConnection.setRequestMethod("GET");
       	urlConnection.setDoOutput(true);
       	// Both limits are five seconds, and a timeout surfaces as an IOException caught below, so
       	// nothing is published.
       	urlConnection.setConnectTimeout(5000);
       	urlConnection.setReadTimeout(5000);
       	urlConnection.connect();

       	BufferedReader streamReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
      	StringBuilder responseStrBuilder = new StringBuilder();

      	String inputStr;

      	// Each line gets its newline back, so the body keeps its line breaks.
      	while ((inputStr = streamReader.readLine()) != null)
      	    responseStrBuilder.append(inputStr+"\n");

        publishProgress(responseStrBuilder.toString());

		}catch(ProtocolException e1){
			e1.printStackTrace();
		}catch(MalformedURLException e2){
			e2.printStackTrace();
		}catch(IOException e3){
			e3.printStackTrace();
		}
        // The result is always empty and goes unused. When the request fails nothing is published,
        // so onPostExecute rebinds the lists unchanged.
        return "";
    }

	public CardsLoadTask(WalletQRList activity) {
		super();
		this.walletList = activity;
	}

    @Override
    protected void onPostExecute(String result) {
           super.onPostExecute(result);
           walletList.progressDialog.dismiss();
           walletList.operationList.setAdapter(new QRListAdapter(walletList, walletList));
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        try {

        	JSONObject json = new JSONObject(values[0]);
			int ii, countArr;
			String resultStr;

			resultStr = json.getString("Result");

			// Only a Result of "0" adds cards, and any other value leaves the lists untouched.
			if( resultStr.equals("0") ){

				JSONArray arr = json.getJSONArray("Cards");
				// the QR list's "error" marker has no row of its own, so the cards' rows take its place
				walletList.operatorIds.remove("error");

				countArr   = arr.length();

				JSONObject jsonObj;

				 for (ii = 0; ii < countArr; ii++){

					 jsonObj = arr.getJSONObject(ii);

					 // Each card adds one entry to each of the six lists, which keeps their
					 // indexes aligned. Type 1 and price "1" are fixed.
					 walletList.operatorTypes.add(1);
					 walletList.operatorIds.add( jsonObj.getString("ExpireDate"));
					 walletList.operatorNames.add( jsonObj.getString("Tarif"));
					 walletList.operatorDates.add( jsonObj.getString("Card"));
					 walletList.operatorCodes.add( jsonObj.getString("Ticket"));
					 walletList.operatorPrices.add( "1");

				 }

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

    }

}
