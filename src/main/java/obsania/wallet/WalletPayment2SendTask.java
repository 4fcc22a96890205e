package obsania.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

public class WalletPayment2SendTask extends AsyncTask {
    @Override
    protected Object doInBackground(final Object[] params) {
        final String[] args = (String[])params;
        if (WalletPayment2.response != null) {
            WalletPayment2.response.getClass();
        }
        WalletPayment2.response = null;
        WalletPayment2.response = new TcpClient(WalletPayment2.prefs.getString("ipaddress", ""), Integer.parseInt(WalletPayment2.prefs.getString("port", "")), WalletPayment2.requestData, new ThirdTaskProgressRelay(this));
        try {
            WalletPayment2.response.sendRequest();
        }
        catch (Exception ignored) {
            WalletPayment2.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(final Object[] values) {
        final String[] args = (String[])values;
        super.onProgressUpdate(args);
        final String arg = args[0].substring(6);
        final TagExtractor tagExtractor = new TagExtractor();
        if (arg.startsWith("<result>10</result>")) {
            if (!WalletPayment2.status.equals("ok") && !WalletPayment2.status.equals("no")) {
                WalletPayment2.response.getClass();
                final String tagValue = tagExtractor.extractTag("acc", arg, "");
                final String tagValue2 = tagExtractor.extractTag("b", arg, "");
                if (tagValue.length() >= 20 && tagValue2.length() > 0) {
                    WalletPayment2.dialogHelper.updateAccountBalance(tagValue, tagValue2, WalletPayment2.appActivity);
                }
                final SharedPreferences.Editor edit = WalletPayment2.prefs.edit();
                edit.putString("articul", WalletPayment2.articulCopy);
                edit.putString("tranid", WalletPayment2.orderId);
                edit.putString("code", WalletPayment2.orderRef);
                edit.putString("articulname", WalletPayment2.operatorName);
                edit.putString("summa", WalletPayment2.amount);
                edit.putString("status", WalletPayment2.paymentType);
                edit.putString("typehardware", WalletPayment2.paymentDescription);
                edit.putString("inputdate", WalletPayment2.dateTime);
                edit.putString("inputdate2", WalletPayment2.orderStamp);
                edit.putString("note", WalletPayment2.payerInput);
                edit.putString("accountbill", WalletPayment2.cardPan);
                final String orderStamp = WalletPayment2.orderStamp;
                edit.putString("tp", "");
                edit.putString("tipe", "");
                edit.putString("typoper", "");
                edit.commit();
                WalletPayment2.appContext.startActivity(new Intent(WalletPayment2.appContext, PayState.class));
                WalletPayment2.appActivity.finish();
            }
            final ProgressDialog dialog = WalletPayment2.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
        }
        else {
            final String tagValue3 = tagExtractor.extractTag("coment", arg, "");
            String arg2;
            if (tagValue3.length() >= 1) {
                arg2 = tagValue3;
            }
            else {
                arg2 = arg;
            }
            WalletPayment2.dialogHelper.showError(arg2, "", WalletPayment2.appActivity);
            WalletPayment2.response.getClass();
        }
        WalletPayment2.progressDialog.dismiss();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
