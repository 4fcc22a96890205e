/*
 * Posts a request body to a URL on a background thread. On the UI thread it reads the JSON reply,
 * stores the form address, order id and external id in WalletPayment2's shared preferences, then
 * opens WalletCredit and closes the payment screen. The argument array is positional: URL, the
 * second header's value, the body, the first header's name and value, and the second header's
 * name. WalletPayment2's progress dialog is dismissed when the task ends, whether or not the reply
 * parsed.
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

class HttpPostTask extends AsyncTask<String, Integer, String> {
        final WalletPayment2 payment;
        @Override
        protected String doInBackground(String... values) {
            // Stays empty if any step fails; the JSON parse in onPostExecute then throws and shows
            // the error toast.
            String responseString = "";
            HttpURLConnection httpcon = null;

            try {

                URL url = new URL(values[0]);
                httpcon = (HttpURLConnection) url.openConnection();
                httpcon.addRequestProperty(values[3], values[4]);
                httpcon.addRequestProperty(values[5], values[1]);
                httpcon.setRequestMethod("POST");
                httpcon.setDoOutput(true);
                // Five-second limits for connecting and for each read; a timeout is an IOException
                // and leaves the result empty.
                httpcon.setConnectTimeout(5000);
                httpcon.setReadTimeout(5000);
                httpcon.connect();

                DataOutputStream out = new DataOutputStream(httpcon.getOutputStream());
                // writeBytes keeps only the low byte of each char, so the body must be single-byte
                // text.
                out.writeBytes(values[2]);
                out.flush();



                InputStream is = httpcon.getInputStream();
                // The reader uses the platform default charset, and the loop appends one char per
                // read.
                InputStreamReader isr = new InputStreamReader(is);
                int numCharsRead;

                while ((numCharsRead = isr.read()) !=-1)
                {
                    responseString +=  (char)numCharsRead;

                }
                out.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally{

                if(httpcon != null){
                    // Runs on every path, including failure, so the connection is always released.
                    httpcon.disconnect();
                }
            }



            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {

                try {


                    // FormURL, OrderId and ExtId must all be present; a missing one throws
                    // JSONException before commit, so nothing is saved.
                    JSONObject json = new JSONObject(result);
                    SharedPreferences.Editor editor = WalletPayment2.prefs.edit();
                    editor.putString("title", "VISA, MASTER CARD, MIR РФ");
                    editor.putString("url", json.getString("FormURL"));
                    editor.putString("OrderID", json.getString("OrderId"));
                    editor.putString("ExtId", json.getString("ExtId"));
                    editor.putString("articul", payment.articul);
                    // commit writes synchronously, so the values are stored before WalletCredit
                    // starts.
                    editor.commit();

                    Intent credit = new Intent(payment.activity, WalletCredit.class);
                    credit.putExtra("articul", payment.articul);
                    payment.startActivity(credit);
                    payment.finish();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(payment.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
                }

            // Outside the try so the dialog closes on both success and parse failure.
            WalletPayment2.progressDialog.dismiss();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }




        HttpPostTask(WalletPayment2 activity, WalletPayment2CardTypeClickListener logicService) {
            payment = activity;


        }

    }
