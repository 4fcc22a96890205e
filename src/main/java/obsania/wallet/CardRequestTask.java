package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

/** Sends the card binding request of WalletInCards (OCTKB); on result 10 PaymentLinkRunnable2 posts the card form. */
public class CardRequestTask extends AsyncTask {
    final WalletInCards cards;

    public CardRequestTask(WalletInCards cards) {
        this.cards = cards;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        WalletInCards.connectionTask = null;
        WalletInCards.connectionTask = new TcpClient(WalletInCards.prefs.getString("ipaddress", ""), Integer.parseInt(WalletInCards.prefs.getString("port", "")),
                WalletInCards.requestData, new ProgressToAgTask(this));
        try {
            WalletInCards.connectionTask.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            WalletInCards.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        String response = ((String[]) values)[0].substring(6);
        TagExtractor parser = new TagExtractor();
        if (parser.extractTag("result", response, "").equals("10")) {
            // the progress dialog stays up until FormRequestTask2 has the form
            new Thread(new PaymentLinkRunnable2(this, parser, response)).start();
        } else {
            String message = parser.extractTag("coment", response, "");
            if (message.length() < 1) message = response;
            WalletInCards.messageHelper.showError(message, "", cards);
            WalletInCards.progressDialog.dismiss();
        }
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
