/*
 * Runs one request over a TcpClient using WalletPayment's static state, then handles the reply.
 * doInBackground replaces the shared connection with a new client for the saved ipaddress and
 * port. Replies come back through ProgressForwarder3 into publishProgress, so onProgressUpdate
 * handles them on the UI thread. A reply starting with result 10 may save the payment details and
 * open PayState; any other reply is shown as a message. The progress dialog is closed afterwards.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import com.android.tools.r8.GeneratedOutlineSupport;


public class PaymentStatusTask extends AsyncTask {


    protected Object doInBackground(Object[] objArray)
    {
        String msg1[] = (String [])objArray;
        if (WalletPayment.serverConnection != null)
        {
            WalletPayment.serverConnection.getClass();
        }
        WalletPayment.serverConnection = null;
        // Precondition: prefs must hold a numeric port, because the parsing happens here, outside
        // the try below.
        WalletPayment.serverConnection = new TcpClient(WalletPayment.prefs.getString("ipaddress", ""), Integer.parseInt(WalletPayment.prefs.getString("port", "")), WalletPayment.requestData, new ProgressForwarder3(this));
        try {
            WalletPayment.serverConnection.sendRequest();
        } catch (Exception e) {
            // A send failure only dismisses the dialog; no message is shown and nothing is
            // published.
            WalletPayment.progressDialog.dismiss();
        }
        return null;
    }

    protected void onProgressUpdate(Object[] values) {
        String[] temp = (String []) values;
        super.onProgressUpdate(temp);
        // The reply must be at least six characters, and its first six are skipped. For example,
        // "xxxxxx<result>10</result>" is checked as "<result>10</result>".
        String resString = temp[0].substring(6);
        String coment ="";
        // Success is recognised only when the remaining text starts with exactly this tag, with
        // nothing before it.
        if (resString.startsWith("<result>10</result>")) {

            // The details are saved and PayState opened only when balanceStatus is neither "ok"
            // nor "no"; for those two values the code goes straight to the dialog check.
            if (!WalletPayment.balanceStatus.equals("ok") && !WalletPayment.balanceStatus.equals("no")) {
                WalletPayment.serverConnection.getClass();
                SharedPreferences.Editor mSet = WalletPayment.prefs.edit();
                mSet.putString("articul", WalletPayment.payArticul);
                mSet.putString("tranid", WalletPayment.paymentId);
                mSet.putString("code", WalletPayment.paymentKey);
                mSet.putString("articulname", WalletPayment.operatorName);
                mSet.putString("summa", WalletPayment.paymentAmount);
                mSet.putString("status", WalletPayment.paymentType);
                mSet.putString("typehardware", WalletPayment.paymentDescription);
                mSet.putString("inputdate", WalletPayment.paymentDate);
                mSet.putString("inputdate2", WalletPayment.transactionTime);
                mSet.putString("note", WalletPayment.paymentNote);
                mSet.putString("accountbill", WalletPayment.cardPan);
                String transactionTime = WalletPayment.transactionTime;
                // The tp and typoper keys are reset to empty on every save.
                mSet.putString("tp", "");
                mSet.putString("tipe", WalletPayment.inputType);
                mSet.putString("typoper", "");
                mSet.commit();
                Intent _intent = new Intent(WalletPayment.appContext, PayState.class);
                WalletPayment.appContext.startActivity(_intent);

                WalletPayment.appActivity.finish();

            }
            // The early return skips the final dismiss when the dialog is missing or already
            // hidden.
            if (WalletPayment.progressDialog == null || !WalletPayment.progressDialog.isShowing()) {
                return;
            }


        } else {
            String fin = "coment";
            int shtop = - 1;
            int shfin = - 1;
            String resS = "";
            // Tags are searched in an upper-cased copy so the tag name matches in any case, but
            // the text itself is cut from the original reply so its case is kept.
            resS = resString.toUpperCase();
            fin = fin.toUpperCase();
            shtop = GeneratedOutlineSupport.indexOfTag("<", fin, ">", resS);
            // A position of -1 means that tag was not found, and coment stays empty.
            if (shtop > -1) {
                shfin = GeneratedOutlineSupport.indexOfTagFrom("</", fin, ">", resS, shtop);
                if (shfin > -1) {
                    int othop = GeneratedOutlineSupport.tagContentLength(fin, shtop, 2, shfin);
                    if (othop != 0) {
                        coment = GeneratedOutlineSupport.tagContent(fin, shtop, 2, resString, shfin);
                    }
                }
            }
            // With no usable coment tag, the whole reply after its six-character prefix is shown.
            if (coment.length() < 1) { coment = resString; }
            WalletPayment.messageHelper.showMessage(coment, "", WalletPayment.appActivity);
            WalletPayment.serverConnection.getClass();

        }
        WalletPayment.progressDialog.dismiss();
    }

    // instance data:
//class PaymentStatusTask

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
