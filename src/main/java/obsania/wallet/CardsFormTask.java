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

class CardsFormTask extends AsyncTask {
    final MyCards activity;

    CardsFormTask(MyCards cards, MyCardsItemClickListener listener) {
        this.activity = cards;
    }

    // args: 0 = url, 1 = second header value, 2 = body, 3/4 = first header name/value, 5 = second header name
    @Override
    protected Object doInBackground(Object[] params) {
        String res = "";
        String[] args = (String[]) params;
        HttpURLConnection conn = null;
        DataOutputStream printout = null;
        try {
            URL url = new URL(args[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.addRequestProperty(args[3], args[4]);
            conn.addRequestProperty(args[5], args[1]);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            printout = new DataOutputStream(conn.getOutputStream());
            printout.writeBytes(args[2]);
            printout.flush();
            InputStream responeInputStream = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(responeInputStream);
            int data = isr.read();
            while (data != -1) {
                int next = isr.read();
                res = res + ((char) data);
                data = next;
            }
            printout.close();
            conn.disconnect();
            return res;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
        } catch (ProtocolException e2) {
            e2.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
        } catch (IOException e3) {
            e3.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Throwable th) {
            if (conn != null) {
                conn.disconnect();
            }
            throw th;
        }
        return res;
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        try {
            JSONObject ok = new JSONObject(res);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("title", "VISA, MASTER CARD, MIR");
            editor.putString("url", ok.getString("FormURL"));
            editor.putString("OrderID", ok.getString("OrderId"));
            editor.putString("ExtId", ok.getString("ExtId"));
            editor.commit();
            activity.startActivity(new Intent(activity.activity, WalletCredit.class));
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
        }
        activity.progressDialog.dismiss();
    }

    protected void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
    }
}
