/*
 * Sends the payment request to the server over TCP in the background and acts on each reply on the
 * UI thread. doInBackground builds a TcpClient from the saved address and port, the activity's
 * request data and a ProgressToEjTask wrapped around this task. onProgressUpdate strips a
 * six-character prefix from each reply and branches on the result code. Code 10 leads to saving
 * the payment and opening the status screen, choosing a recipient, or showing an error. Codes 99,
 * 91 and 33 open a payment form, a bottom sheet or a message, and any other code is shown as an
 * error. State between calls lives in the shared WalletPayment fields.
 */
package obsania.wallet;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponseTask extends AsyncTask<String, String, Void> {
/**
 * The activity whose fields this task reads and writes, set once in the constructor.
 */
final WalletPayment payment;
@Override protected Void doInBackground(String... message) {
    payment.serverConnection=null;
    // The port is parsed from the saved string outside the try block. An empty or non-numeric port
    // preference therefore throws NumberFormatException here.
    payment.serverConnection = new TcpClient(
            payment.prefs.getString("ipaddress",""),
            Integer.parseInt(payment.prefs.getString("port","")),
            payment.requestData,
            new ProgressToEjTask(this)
            );
    try {
        // A failure while sending only dismisses the progress dialog. Null is returned either way.
        payment.serverConnection.sendRequest();
    } catch (Exception e) {payment.progressDialog.dismiss();};
    return null;
}
protected void onProgressUpdate(String... message) {
    super.onProgressUpdate(message);
    // A reply shorter than six characters throws here. For example, "ABCDEF<result>10</result>ok"
    // becomes "<result>10</result>ok".
    String result2=message[0].substring(6);
    TagExtractor extractor = new TagExtractor();
    Log.e("RESPONSE", result2);
    // Code 10 is matched as a literal prefix, so it must come first after the stripped prefix.
    // Other codes are found by tag extraction in the else branch.
    if (result2.startsWith("<result>10</result>")) {
        String data = "";
        // Unless balanceStatus is "ok" or "no", the reply counts as a completed payment. The
        // balance is updated, then the payment fields are stored for the status screen.
        if ((!payment.balanceStatus.equals("ok")) && (!payment.balanceStatus.equals("no"))) {

            String acc = extractor.extractTag("acc", result2, data);
            String balance = extractor.extractTag("b", result2, data);

            // The balance is applied only if the account value has at least 20 characters and the
            // balance is non-empty.
            if ((acc.length() >= 20) && (balance.length() > 0)) payment.messageHelper.updateAccountBalance(acc, balance, payment.activityRef);

            SharedPreferences.Editor editor = payment.prefs.edit();
            editor.putString("articul", payment.payArticul);
            editor.putString("tranid", payment.paymentId);
            editor.putString("code", payment.paymentKey);
            editor.putString("articulname", payment.operatorName);
            editor.putString("summa", payment.paymentAmount);
            editor.putString("status", payment.paymentType);
            editor.putString("typehardware", payment.paymentDescription);
            editor.putString("inputdate", payment.paymentDate);
            editor.putString("inputdate2", payment.transactionTime);
            editor.putString("note", payment.paymentNote);
            editor.putString("accountbill", payment.cardPan);

            String transactionTime = payment.transactionTime;
            editor.putString("tp", "");
            editor.putString("tipe", payment.inputType);
            editor.putString("typoper", "");
            // commit writes synchronously, before the status screen is started and this activity
            // is finished.
            editor.commit();
            payment.startActivity(new Intent(payment, PayState.class));
            payment.finish();
        } else {
            // Status "no" shows the server's comment tag as an error and clears the status.
            if (payment.balanceStatus.equals("no")) {
                String text = extractor.extractTag("coment", result2, data);
                payment.messageHelper.showError(text,"",payment);
                payment.balanceStatus="";
            } else {
                // checkBalance "3" means the reply lists recipients, one per piece split on "</m".
                // A piece whose b tag has more than one character adds "f, newline, b" to the
                // labels and b to the phones, joined with ";;;", so items[i] matches phones[i].
                // For example, b values 111 and 222 give the phones "111;;;222".
                if (payment.checkBalance.equals("3")) {
                    String[] ln = result2.split("</m");
                    String list = "";
                    String listphones = "";

                    for (int i = 0; i < ln.length; i++) {
                        String phone = extractor.extractTag("b", ln[i].toString(), "");
                        if (phone.length() > 1) {
                            if (list.length() > 1) {
                                list += ";;;";
                                listphones += ";;;";
                            }
                            list += extractor.extractTag("f", ln[i].toString(), data) + "\n" + phone;
                            listphones += phone;
                        }
                    }
                    if (list.length() > 1) {
                        final String[] items = list.split(";;;");
                        final String[] phones = listphones.split(";;;");
                        AlertDialog.Builder builder = new AlertDialog.Builder(payment);
                        builder.setTitle("Выберите получателя")
                                .setItems(items, new PaymentChoiceListener(this, phones));
                        builder.show();
                    } else {
                        // substring(19) skips the 19 characters of "<result>10</result>", leaving
                        // only the server's text.
                        payment.messageHelper.showError("Некорректный получатель. " +
                        result2.substring(19, result2.length()), "", payment);
                    }

                    payment.balanceStatus = "";
                } else
                if ((!payment.checkBalance.equals("1")) || (!payment.smartBalance.equals("1"))) {

                    // Here checkBalance and smartBalance are not both "1", so the reply is an
                    // error. A g tag after the start fills the amount field, and the error text is
                    // cut where "<g>" begins.
                    if (result2.indexOf("<g>") > 0) {
                        String g = extractor.extractTag("g", result2, data);
                        payment.amountEdit.setText(g);
                        payment.messageHelper.showError(result2.substring(19, result2.indexOf("<g>")), "", payment);
                    } else {
                        payment.messageHelper.showError( result2.substring(19, result2.length()), "", payment);
                    }
                    payment.balanceStatus = "";
                } else {
                    // When both flags are "1", the reply is handed to ResultRunnable on the UI
                    // thread.
                    payment.runOnUiThread(new ResultRunnable(this, result2, extractor));
                }
            }
        }
        // If the dialog is absent or already hidden, this returns early and skips the final
        // dismiss.
        if ((payment.progressDialog == null) || (!payment.progressDialog.isShowing())) {
            return;
        }
    } else {
        // Codes other than 10 are read from the result tag wherever it appears in the reply.
        String result = extractor.extractTag("result", result2, "");
        if (result.equals("99")) {
            try {
                String data = "";
                // Code 99 carries a JSON payload plus link, sign, hl, hv and hs. These go to
                // PaymentFormTask in that order, with the JSON re-serialized. Both this path and a
                // parse error return before the final dismiss.
                String text = extractor.extractTag("json", result2, data);
                String link = extractor.extractTag("link", result2, data);
                String sign = extractor.extractTag("sign", result2, data);
                String hl = extractor.extractTag("hl", result2, data);
                String hv = extractor.extractTag("hv", result2, data);
                String hs = extractor.extractTag("hs", result2, data);

                JSONObject json = new JSONObject(text);

                new PaymentFormTask(payment,null).execute(new String[]{link, sign, json.toString(), hl, hv, hs});
                return;
          } catch (JSONException e) {
              e.printStackTrace();
              return;
          }
        } else if (result.equals("91")) {
            // Code 91 stores the b and e tags and shows the payment bottom sheet, made
            // non-cancelable so back or an outside touch cannot close it.
            payment.extraField2 = extractor.extractTag("b", result2, "");
            payment.sessionTag = extractor.extractTag("e", result2, "");
            payment.paymentHelper.setCancelable(false);
            payment.paymentHelper.show(payment.getSupportFragmentManager(),
                    "Custom Bottom Sheet");
            if ((payment.progressDialog == null) || (!payment.progressDialog.isShowing())) {
                return;
            }
        }
        else if ((result.equals("33"))) {
            // Code 33 passes the comment tag to showMessageAndGo, or the whole reply when there is
            // no comment.
            String coment=extractor.extractTag("coment", result2, "");
            if (coment.length()>=1) {
                payment.messageHelper.showMessageAndGo(coment,"",payment.activityRef);
            } else payment.messageHelper.showMessageAndGo(result2,"",payment.activityRef);
            if ((payment.progressDialog != null) && (payment.progressDialog.isShowing())) {
                payment.progressDialog.dismiss();
            }
        } else {
            String coment=extractor.extractTag("coment", result2, "");
            // A non-empty comment tag replaces the reply as the message text.
            if (coment.length()>=1) result2=coment;
            // The offline prompt appears only if the articul is digits only, the text is exactly
            // the no-internet message and CALL_PHONE is already granted. Otherwise the text is
            // shown as an error.
            if ((TextUtils.isDigitsOnly(payment.payArticul)) && (result2.equals("Нет соединения с интернетом!")) && (ContextCompat.checkSelfPermission(
                            payment.activityRef, Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(payment.activityRef);
                builder.setMessage(result2+"\nПродолжить оплату без интернета?");
                builder.setPositiveButton("Да",new CallConfirmListener(this));
                builder.setNegativeButton("Нет", new DismissClickListener(this));
                AlertDialog alert = builder.create();
                alert.setOnShowListener(new AlertDialogColorListener(this, alert));
                alert.show();
            } else payment.messageHelper.showError(result2,"",payment.activityRef);
        }
    }
    // Reached by every path that did not return early.
    if (payment.progressDialog != null) payment.progressDialog.dismiss();

}
public PaymentResponseTask(final WalletPayment activity) {
    payment=activity;
}

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
