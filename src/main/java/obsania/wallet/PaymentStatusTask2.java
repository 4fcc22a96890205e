/*
 * Sends WalletPayment2's payment request over TCP and acts on each server reply on the main
 * thread. doInBackground keeps a TcpClient, built from the saved ipaddress and port, in
 * WalletPayment2.response and sends the static requestData. onProgressUpdate branches on the
 * reply's result tag: 10 records the payment or shows an error, 99 starts an HttpPostTask and 91
 * opens a bottom sheet. Result 33 shows a message through showMessageAndGo, and anything else
 * shows an error or an offer to pay without internet. Shared state lives in static fields of
 * WalletPayment2.
 */
package obsania.wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class PaymentStatusTask2 extends AsyncTask {
    final WalletPayment2 paymentScreen;

    @Override
    protected Object doInBackground(Object[] objects) {
        String[] strings = (String[]) objects;
        WalletPayment2.response = null;
        // The saved port must be a numeric string, because Integer.parseInt runs outside the try
        // below.
        WalletPayment2.response = new TcpClient(WalletPayment2.prefs.getString("ipaddress", ""), Integer.parseInt(WalletPayment2.prefs.getString("port", "")), WalletPayment2.requestData, new SecondaryProgressListener(this));
        try {
            WalletPayment2.response.sendRequest();
        }
        catch(Exception e) {
            // A failed send closes the progress dialog and publishes nothing.
            WalletPayment2.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object[] objects) {
        String[] str = (String[]) objects;
        super.onProgressUpdate(str);
        // The first six characters are cut before tags are looked up; a shorter reply makes
        // substring throw.
        String coment = str[0].substring(6);
        TagExtractor extr = new TagExtractor();
        if(extr.extractTag("result", coment, "").equals("10"))
        {
            if(!WalletPayment2.status.equals("ok") && !WalletPayment2.status.equals("no"))
            {
                // The balance is updated only when the acc tag has at least 20 characters and the
                // b tag is not empty; otherwise the payment is still recorded.
                String acc = extr.extractTag("acc", coment, "");
                String newBalance = extr.extractTag("b", coment, "");
                if (acc.length() >= 20) {
                    if (newBalance.length() > 0) {
                        WalletPayment2.dialogHelper.updateAccountBalance(acc, newBalance, paymentScreen.activity);
                    }
                }
                // The payment details are committed synchronously before PayState is started and
                // this screen finished.
                SharedPreferences.Editor ed = WalletPayment2.prefs.edit();
                ed.putString("articul", WalletPayment2.articulCopy);
                ed.putString("tranid", WalletPayment2.orderId);
                ed.putString("code", WalletPayment2.orderRef);
                ed.putString("articulname", WalletPayment2.operatorName);
                ed.putString("summa", WalletPayment2.amount);
                ed.putString("summapost", paymentScreen.unusedText);
                ed.putString("status", WalletPayment2.paymentType);
                ed.putString("typehardware", WalletPayment2.paymentDescription);
                ed.putString("inputdate", WalletPayment2.dateTime);
                ed.putString("inputdate2", WalletPayment2.orderStamp);
                ed.putString("note", WalletPayment2.payerInput);
                ed.putString("accountbill", WalletPayment2.cardPan);
                String orderStamp = WalletPayment2.orderStamp;
                ed.putString("tp", "");
                ed.putString("tipe", "");
                ed.putString("typoper", "");
                ed.commit();
                paymentScreen.startActivity(new Intent(paymentScreen, PayState.class));
                paymentScreen.finish();
            } else
            {
                WalletHelper vdlg;
                String res;
                if(WalletPayment2.status.equals("no"))
                {
                    res = extr.extractTag("coment", coment, "");
                    vdlg = WalletPayment2.dialogHelper;
                    vdlg.showError(res,"", paymentScreen);
                } else
                {
                    // With status "ok", the shown message is the stripped reply from its 20th
                    // character on.
                    res = coment.substring(19, coment.length());
                    vdlg = WalletPayment2.dialogHelper;
                    vdlg.showError(res,"", paymentScreen);
                }
                // Clearing status means the next result-10 reply takes the completed-payment
                // branch.
                WalletPayment2.status = "";
            }
        } else
        {
            if(extr.extractTag("result", coment, "").equals("99"))
            {
                String json = extr.extractTag("json", coment, "");
                String u = extr.extractTag("link", coment, "");
                String s1 = extr.extractTag("sign", coment, "");
                String h1 = extr.extractTag("hl", coment, "");
                String h2 = extr.extractTag("hv", coment, "");
                String h3 = extr.extractTag("hs", coment, "");
                HttpPostTask httpPostTask = new HttpPostTask(paymentScreen, null);
                // The tags are passed in the order link, sign, json, hl, hv, hs. Returning here
                // skips the final dismiss, so the progress dialog stays up.
                String[] tasks = {u, s1, json, h1, h2, h3};
                httpPostTask.execute(tasks);
                return;
            } else
                if(extr.extractTag("result", coment, "").equals("91"))
                {
                    // The b and e tags are stored in static fields before the non-cancelable
                    // bottom sheet appears; this branch also skips the final dismiss.
                    WalletPayment2.lastMessage = extr.extractTag("b", coment, "");
                    WalletPayment2.editRowSpec = extr.extractTag("e", coment, "");
                    WalletPayment2.dataHolder.setCancelable(false);
                    WalletPayment2.dataHolder.show(paymentScreen.getSupportFragmentManager(), "Custom Bottom Sheet");
                    return;
                } else
                    if(extr.extractTag("result", coment, "").equals("33"))
                    {

                        String mess = extr.extractTag("coment", coment, "");
                        if(mess.length() >= 1)
                            mess = mess;
                        else
                            mess = coment;
                        WalletPayment2.dialogHelper.showMessageAndGo(mess, "", paymentScreen.activity);
                        // The dialog is dismissed here only if it is showing, and dismiss is
                        // called again without a check at the end of the method.
                        if(WalletPayment2.progressDialog != null && WalletPayment2.progressDialog.isShowing())
                            WalletPayment2.progressDialog.dismiss();
                    } else
                    {
                        String mess = extr.extractTag("coment", coment, "");
                        if(mess.length() >= 1)
                            mess = mess;
                        else
                            mess = coment;
                        Log.e("txt", mess);
                        // The offline prompt needs three things: an all-digit articul, a message
                        // exactly equal to the no-internet-connection text, and CALL_PHONE granted
                        // (0 is PackageManager.PERMISSION_GRANTED). Any other message becomes a
                        // plain error.
                        if(TextUtils.isDigitsOnly(WalletPayment2.articulCopy) && mess.equals("Нет соединения с интернетом!") && ContextCompat.checkSelfPermission(paymentScreen.activity, "android.permission.CALL_PHONE") == 0)
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(paymentScreen.activity);
                            builder.setMessage((new StringBuilder()).append(mess).append("\nПродолжить оплату без интернета?").toString());
                            builder.setPositiveButton("Да", new PaymentCallClickListener(this));
                            builder.setNegativeButton("Нет", new DismissClickListener(this));
                            final AlertDialog alert = builder.create();
                            alert.setOnShowListener(new AlertDialogColorListener(this, alert));
                            alert.show();
                        } else
                        {
                            WalletHelper vdlg = WalletPayment2.dialogHelper;
                            vdlg.showError(mess,"", paymentScreen.activity);
                        }
                    }
        }
        // Only results 10 and 33 and the fallback branch reach this line, since 99 and 91 return
        // earlier.
        WalletPayment2.progressDialog.dismiss();
    }

    public PaymentStatusTask2(WalletPayment2 payment) {
        super();
        paymentScreen = payment;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
