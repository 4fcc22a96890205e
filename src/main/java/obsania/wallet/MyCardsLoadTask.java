package obsania.wallet;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class MyCardsLoadTask extends AsyncTask {
    final MyCards cards;

    public MyCardsLoadTask(MyCards mycards1) {
        cards = mycards1;
    }

    protected Object doInBackground(Object aobj[]) {
        String as[] = (String[]) aobj;
        if (cards.cardAdapter != null) {
            cards.cardAdapter.getClass();
        }
        cards.cardAdapter = null;
        cards.cardAdapter = new TcpClient(cards.prefs.getString("ipaddress", ""), Integer.parseInt(cards.prefs.getString("port", "")),
                cards.sessionState, new ProgressPublisher3(this));
        try {
            cards.cardAdapter.sendRequest();
        } catch (Exception exception) {
            Log.e("TCP", "C: Error", exception);
            cards.progressDialog.dismiss();
        }

        return null;
    }

    protected void onProgressUpdate(Object aobj[]) {
        String as[] = (String[]) aobj;
        super.onProgressUpdate(as);
        cards.progressDialog.dismiss();
        String response = as[0].substring(6);

        TagExtractor parser = GeneratedOutlineSupport.parseResponse("RESPONSE", response);

        if (parser.extractTag("result", response, "").equals("10")) {
            cards.progressDialog = new ProgressDialog(cards.activity);
            cards.progressDialog.setMessage("Загрузка...");
            cards.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            cards.progressDialog.show();
            cards.progressDialog.setCancelable(false);
            (new Thread(new PaymentLinkRunnable(this, parser, response))).start();
        } else {
            String status = parser.extractTag("coment", response, "");
            String message = response;
            if (status.length() >= 1)
                message = status;
            cards.messageHelper.showMessage(message, "", cards.activity);
        }
        cards.cardAdapter.getClass();
        cards.swipeRefresh.setRefreshing(false);
        cards.cardList.setAdapter(new FinanceRowAdapter(cards, cards.getApplicationContext()));
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
