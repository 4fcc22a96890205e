/*
 * Sends the cards screen's payment request over TCP and turns each server reply into the next step
 * of the payment flow on the main thread. doInBackground keeps a TcpClient, built from the saved
 * ipaddress and port and the static requestData, in WalletInCards.connectionTask, with a
 * WalletProgressListener bound to this task. onProgressUpdate branches on the reply's result tag.
 * Depending on it, it records a finished payment and opens PayState, shows an error, starts a
 * CardFormRequestTask, opens a bottom sheet, or offers to continue without internet. State is
 * shared through static fields of WalletInCards.
 */
package obsania.wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class CardPaymentTask extends AsyncTask {
    final WalletInCards cardsScreen;

    @Override
    protected Object doInBackground(Object[] objects) {
        String[] strings = (String[]) objects;
        WalletInCards.connectionTask = null;
        // The saved port must be a numeric string, because Integer.parseInt runs outside the try
        // below.
        WalletInCards.connectionTask = new TcpClient(WalletInCards.prefs.getString("ipaddress", ""), Integer.parseInt(WalletInCards.prefs.getString("port", "")), WalletInCards.requestData, new WalletProgressListener(this));
        try {
            WalletInCards.connectionTask.sendRequest();
        }
        catch(Exception e) {
            // A failed send only closes the progress dialog; nothing is published, so
            // onProgressUpdate does not run.
            WalletInCards.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object[] objects) {
        String[] str = (String[]) objects;
        super.onProgressUpdate(str);
        // The first six characters of the reply are dropped before tags are looked up; a reply
        // shorter than six characters makes substring throw.
        String coment = str[0].substring(6);
        TagExtractor extr = new TagExtractor();
        if(extr.extractTag("result", coment, "").equals("10"))
        {
            // Result 10 with resultStatus neither "ok" nor "no" is a completed payment. Its
            // details are copied from WalletInCards into preferences, committed synchronously, and
            // only then does PayState replace this screen.
            if(!WalletInCards.resultStatus.equals("ok") && !WalletInCards.resultStatus.equals("no"))
            {
                SharedPreferences.Editor ed = WalletInCards.prefs.edit();
                ed.putString("articul", WalletInCards.articul);
                ed.putString("tranid", WalletInCards.payId);
                ed.putString("code", WalletInCards.payKey);
                ed.putString("articulname", WalletInCards.operatorName);
                ed.putString("summa", WalletInCards.amount);
                ed.putString("summapost", cardsScreen.fieldHint);
                ed.putString("status", WalletInCards.payType);
                ed.putString("typehardware", WalletInCards.payDescription);
                ed.putString("inputdate", WalletInCards.payDate);
                ed.putString("inputdate2", WalletInCards.timeStamp);
                ed.putString("note", WalletInCards.payPhone);
                ed.putString("accountbill", WalletInCards.cardPan);
                String timeStamp = WalletInCards.timeStamp;
                ed.putString("tp", "");
                ed.putString("tipe", "");
                ed.putString("typoper", "");
                ed.commit();
                cardsScreen.startActivity(new Intent(cardsScreen, PayState.class));
                cardsScreen.finish();
            } else
            {
                WalletHelper vdlg;
                String res;
                if(WalletInCards.resultStatus.equals("no"))
                {
                    res = extr.extractTag("coment", coment, "");
                    vdlg = WalletInCards.messageHelper;
                    vdlg.showError(res,"", cardsScreen);
                } else
                {
                    // With status "ok", the shown message is the stripped reply from its 20th
                    // character on.
                    res = coment.substring(19, coment.length());
                    vdlg = WalletInCards.messageHelper;
                    vdlg.showError(res,"", cardsScreen);
                }
                // Clearing resultStatus means the next result-10 reply takes the completed-payment
                // branch.
                WalletInCards.resultStatus = "";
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
                CardFormRequestTask paytask = new CardFormRequestTask(cardsScreen, null);
                // The tags are passed in the order link, sign, json, hl, hv, hs. The early return
                // skips the final dismiss, so the progress dialog stays up.
                String[] tasks = {u, s1, json, h1, h2, h3};
                paytask.execute(tasks);
                return;
            } else
            if(extr.extractTag("result", coment, "").equals("91"))
            {
                WalletInCards.cardsPhone = extr.extractTag("b", coment, "");
                WalletInCards.payTitle = extr.extractTag("e", coment, "");
                // The b and e tags are stored in static fields before the non-cancelable bottom
                // sheet is shown; this branch also returns before the dismiss.
                WalletInCards.errorDialogHelper.setCancelable(false);
                WalletInCards.errorDialogHelper.show(cardsScreen.getSupportFragmentManager(), "Custom Bottom Sheet");
                return;
            } else
            {
                String mess = extr.extractTag("coment", coment, "");
                // An empty coment tag falls back to the whole stripped reply.
                if(mess.length() >= 1)
                    mess = mess;
                else
                    mess = coment;
                // The continue-without-internet prompt appears only when articul is all digits and
                // CALL_PHONE is granted (0 is PackageManager.PERMISSION_GRANTED); otherwise the
                // message is shown as an error.
                if(TextUtils.isDigitsOnly(WalletInCards.articul) && ContextCompat.checkSelfPermission(cardsScreen.activity, "android.permission.CALL_PHONE") == 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(cardsScreen.activity);
                    builder.setMessage((new StringBuilder()).append(mess).append("\nПродолжить оплату без интернета?").toString());
                    builder.setPositiveButton("Да", new CallDialogClickListener(this));
                    builder.setNegativeButton("Нет", new CardPaymentDismissClickListener(this));
                    final AlertDialog alert = builder.create();
                    alert.setOnShowListener(new AlertButtonColorListener(this, alert));
                    alert.show();
                } else
                {
                    WalletHelper vdlg = WalletInCards.messageHelper;
                    vdlg.showError(mess,"", cardsScreen.activity);
                }
            }
        }
        // Only result 10 and the fallback branch reach this line, since 99 and 91 return earlier.
        WalletInCards.progressDialog.dismiss();
    }

    public CardPaymentTask(WalletInCards cards) {
        super();
        cardsScreen = cards;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
