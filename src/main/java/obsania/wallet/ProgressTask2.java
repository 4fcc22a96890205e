package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Sends WalletPayment's card binding request (OCTKB, built by PaymentCardsRequestTask); on success the
 * signed order goes to the card form through ReceiptSignRunnable.
 */
class ProgressTask2 extends AsyncTask<String, String, Void> {
    final WalletPayment host;

    ProgressTask2(WalletPayment walletPayment) {
        host = walletPayment;
    }

    @Override
    protected Void doInBackground(String... params) {
        WalletPayment.serverConnection = null;
        WalletPayment.serverConnection = new TcpClient(WalletPayment.prefs.getString("ipaddress", ""),
                Integer.parseInt(WalletPayment.prefs.getString("port", "")), WalletPayment.requestData, new ProgressRelay(this));
        try {
            WalletPayment.serverConnection.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            WalletPayment.progressDialog.dismiss();
        }
        return null;
    }

    // The relay hands replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(reply); }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        String reply = values[0].substring(6);
        ResponseParser parser = new ResponseParser();
        if (parser.extractTag("result", reply, "").equals("10")) {
            new Thread(new ReceiptSignRunnable(this, parser, reply)).start();
            return;
        }
        String coment = parser.extractTag("coment", reply, "");
        WalletPayment.messageHelper.showError(coment.length() > 0 ? coment : reply, "", host.activityRef);
        WalletPayment.progressDialog.dismiss();
    }
}
