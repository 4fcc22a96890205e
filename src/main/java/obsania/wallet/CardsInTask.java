/*
 * Sends the stored request over TCP in the background and handles the server's reply on the UI
 * thread, all through static state on WalletInCards. doInBackground replaces the shared connection
 * with a new TcpClient built from the saved address and port, handing it a FirstTaskProgressRelay
 * that wraps this task. The publishProgress(String) overload lets such forwarders deliver replies
 * into onProgressUpdate. A result 10 reply either just closes the dialog or saves the pending
 * payment and opens PayState. Any other reply is shown as an error.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

public class CardsInTask extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... strings) {
        if ( WalletInCards.connectionTask != null )
            WalletInCards.connectionTask.getClass();
        WalletInCards.connectionTask = null;
        // The port preference is parsed outside the try, so an empty or non-numeric port throws
        // NumberFormatException here and the dialog is not dismissed.
        WalletInCards.connectionTask = new TcpClient(WalletInCards.prefs.getString("ipaddress", ""),
                Integer.parseInt(WalletInCards.prefs.getString("port", "")),
                WalletInCards.requestData,
                new FirstTaskProgressRelay(this));
        try {
            // If sending throws, only the progress dialog is dismissed, and the task still returns
            // null.
            WalletInCards.connectionTask.sendRequest();
        } catch (Exception e) {
            WalletInCards.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Each reply starts with six characters that are skipped before parsing, so a reply
        // shorter than six characters throws here.
        final String substring = values[0].substring(6);
        TagExtractor tagExtractor = new TagExtractor();
        // substring(0, 19) needs at least 19 characters after the prefix, so a shorter reply
        // throws StringIndexOutOfBoundsException instead of reaching the error branch.
        if ( substring.substring( 0, 19 ).equals( "<result>10</result>" ) ) {
            // When resultStatus is already ok or no, the reply is treated as handled: the dialog
            // is closed, and nothing is saved or opened.
            if ( WalletInCards.resultStatus.equals( "ok" ) || WalletInCards.resultStatus.equals( "no" ) ) {
                if ( (WalletInCards.progressDialog != null) && WalletInCards.progressDialog.isShowing() )
                    WalletInCards.progressDialog.dismiss();
                return;
            }
            WalletInCards.connectionTask.getClass();
            final String acc = tagExtractor.extractTag("acc", substring, "");
            final String balance = tagExtractor.extractTag("b", substring, "");
            // The balance is updated only when the acc tag has at least 20 characters and the b
            // tag is non-empty. Both tags are read with an empty default.
            if (acc.length() >= 20 && balance.length() > 0)
                WalletInCards.messageHelper.updateAccountBalance(acc, balance, WalletInCards.errorDialogHelper.getActivity());
            // The pending payment's fields are copied into preferences under fixed keys, with tp,
            // tipe and typoper cleared. commit writes them synchronously before PayState is
            // started.
            SharedPreferences.Editor edit = WalletInCards.prefs.edit();
            edit.putString("articul", WalletInCards.articul);
            edit.putString("tranid", WalletInCards.payId);
            edit.putString("code", WalletInCards.payKey);
            edit.putString("articulname", WalletInCards.operatorName);
            edit.putString("summa", WalletInCards.amount);
            edit.putString("status", WalletInCards.payType);
            edit.putString("typehardware", WalletInCards.payDescription);
            edit.putString("inputdate", WalletInCards.payDate);
            edit.putString("inputdate2", WalletInCards.timeStamp);
            edit.putString( "note", WalletInCards.payPhone );
            edit.putString("accountbill", WalletInCards.cardPan);
            final String phone = WalletInCards.timeStamp;
            edit.putString("tp", "");
            edit.putString("tipe", "");
            edit.putString("typoper", "");
            edit.commit();
            // The activity held by errorDialogHelper is cast to WalletInCards, and any other
            // activity type throws ClassCastException.
            WalletInCards extract = (WalletInCards) WalletInCards.errorDialogHelper.getActivity();
            final Intent intent = new Intent( extract, PayState.class);
            extract.startActivity(intent);
        } else {
            // The error text comes from the coment tag, and when that is empty the whole reply
            // after the prefix is shown.
            String comment = tagExtractor.extractTag( "coment", substring, "" );
            if ( comment.length() < 1 )
                comment = substring;
            WalletInCards.messageHelper.showError( comment, "", WalletInCards.errorDialogHelper.getActivity() );
            WalletInCards.connectionTask.getClass();
        }
        // This line is reached after both the saved-payment branch and the error branch, but not
        // after the early return above.
        WalletInCards.progressDialog.dismiss();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
