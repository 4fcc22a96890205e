package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

/**
 * Sends WalletDepositValue's request (OCDED history or the OCPAY close) and shows the answer:
 * the history rows, or after a close the server's comment.
 */
class DepositValueTask extends AsyncTask<String, String, String> {

    final WalletDepositValue depositValue;

    DepositValueTask(WalletDepositValue depositValue) {
        this.depositValue = depositValue;
    }

    @Override
    protected String doInBackground(String... params) {
        depositValue.dataHelper = new ApiService(depositValue.prefs.getString("ipaddress", ""),
                Integer.parseInt(depositValue.prefs.getString("port", "")), depositValue.phoneValue, new ProgressToBeTask(this));
        try {
            depositValue.dataHelper.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            depositValue.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... params) {
        super.onProgressUpdate(params);
        String result = params[0].substring(6);
        ResponseParser parser = new ResponseParser();
        depositValue.progressDialog.dismiss();
        depositValue.swipeRefresh.setRefreshing(false);
        if (depositValue.cardValue.equals("no")) {
            depositValue.cardValue = "";
            AlertDialog alertDialog = new AlertDialog.Builder(depositValue).create();
            alertDialog.setMessage(parser.extractTag("coment", result, ""));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                dialog.dismiss();
                if (result.startsWith("<result>10</result>")) depositValue.finish();
            });
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
            return;
        }
        depositValue.historyIds.clear();
        depositValue.historyDates.clear();
        depositValue.historyAmounts.clear();
        depositValue.historyTypes.clear();
        depositValue.historyComments.clear();
        depositValue.historyStatuses.clear();
        if (result.startsWith("<result>10</result>") && result.length() > 19) {
            for (String element : result.substring(19).split("@!@")) {
                depositValue.historyIds.add(parser.extractTag("id", element, ""));
                depositValue.historyDates.add(parser.extractTag("b", element, ""));
                depositValue.historyAmounts.add(parser.extractTag("s", element, "0"));
                depositValue.historyTypes.add(parser.extractTag("t", element, "0"));
                depositValue.historyComments.add(parser.extractTag("d", element, ""));
                depositValue.historyStatuses.add(parser.extractTag("c", element, ""));
            }
        } else {
            depositValue.historyComments.add("error");
        }
        depositValue.operationList.setAdapter(new WalletDepositAdapter(depositValue, depositValue));
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
