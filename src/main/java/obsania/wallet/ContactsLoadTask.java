package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

/** Sends WalletPayment2's card binding request (OCTKB, built by PaymentRequestTask3); on result 10 FormRequestTask posts the card form. */
class ContactsLoadTask extends AsyncTask {
    final WalletPayment2 payment;

    ContactsLoadTask(WalletPayment2 payment) {
        this.payment = payment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        WalletPayment2.response = null;
        WalletPayment2.response = new TcpClient(WalletPayment2.prefs.getString("ipaddress", ""), Integer.parseInt(WalletPayment2.prefs.getString("port", "")),
                WalletPayment2.requestData, new ProgressToAlTask(this));
        try {
            WalletPayment2.response.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            WalletPayment2.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        String response = ((String[]) values)[0].substring(6);
        TagExtractor parser = new TagExtractor();
        if (parser.extractTag("result", response, "").equals("10")) {
            // the progress dialog stays up until FormRequestTask has the form
            new FormRequestTask(payment, null).execute(new String[]{parser.extractTag("link", response, ""), parser.extractTag("sign", response, ""),
                    payment.jsonParams.toString(), parser.extractTag("hl", response, ""), parser.extractTag("hv", response, ""), parser.extractTag("hs", response, "")});
        } else {
            String message = parser.extractTag("coment", response, "");
            WalletPayment2.dialogHelper.showError(message.length() > 0 ? message : response, "", payment);
            WalletPayment2.progressDialog.dismiss();
        }
    }

    // The relay hands replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
