/*
 * Sends the payment screen's balanceRequest through an ApiService to the ipaddress and port saved
 * in preferences, and handles each reply in onProgressUpdate. A reply starting with result 10 does
 * one of two things. If the screen's status is "ok" or "no", it shows a message or a recipient
 * chooser. Otherwise it saves the payment fields and opens PayState. Result 99 starts a
 * PaymentRequestTask2 with fields taken from the reply, and any other reply shows its comment. The
 * progress dialog is dismissed after every branch except 99.
 */
package obsania.wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.tools.r8.GeneratedOutlineSupport;


public class DepositStatusTask extends AsyncTask {
    final WalletDepositPayment activity;

    public DepositStatusTask(WalletDepositPayment activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] arg0) {
        String[] params = (String[]) arg0;
        if (activity.balanceResult != null) {
            activity.balanceResult.getClass();
        }
        // Each run drops the previous ApiService and builds a new one for this request.
        activity.balanceResult = null;
        // The port preference must hold a decimal number. The empty default makes parseInt throw
        // here, before the try below is reached.
        activity.balanceResult = new ApiService(
                activity.preferences.getString("ipaddress", ""),
                Integer.parseInt(activity.preferences.getString("port", "")),
                activity.balanceRequest,
                new ProgressRelay3(this));
        try {
            // A failed send is logged and closes the progress dialog; the task still returns null.
            activity.balanceResult.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            activity.progressDialog.dismiss();
        }
        return null;
    }

    protected void onProgressUpdate(Object[] arg0) {
        String[] progress = (String[]) arg0;
        super.onProgressUpdate(progress);
        // The first six characters of every reply are dropped before parsing. A reply shorter than
        // six characters throws StringIndexOutOfBoundsException.
        String message = progress[0].substring(6);
        ResponseParser parser = new ResponseParser();

        if (message.startsWith("<result>10</result>")) {
            // With status "ok" or "no" the reply is only shown, and status is reset to empty
            // afterwards. Any other status saves the payment fields and moves on to PayState.
            if (activity.status.equals("ok") || activity.status.equals("no")) {
                if (activity.status.equals("no")) {
                    activity.dialogHelper.showMessage(parser.extractTag("coment", message, ""), "", activity);
                } else if (activity.checkBalance.equals("3")) {
                    // Splitting on "</m" yields one block per entry. Each block whose b tag is
                    // longer than one character adds "f\nb" to names and b to nums. Entries are
                    // separated by ";;;", which is added only once names already has content. For
                    // example, blocks with b=111,f=A and b=222,f=B give names "A\n111;;;B\n222"
                    // and nums "111;;;222".
                    String[] beneficiaryBlocks = message.split("</m");
                    String names = "";
                    String nums = "";
                    for (int i = 0; i < beneficiaryBlocks.length; i++) {
                        String num = parser.extractTag("b", beneficiaryBlocks[i].toString(), "");
                        if (num.length() > 1) {
                            if (names.length() > 1) {
                                names = GeneratedOutlineSupport.concat(names, ";;;");
                                nums = GeneratedOutlineSupport.concat(nums, ";;;");
                            }
                            String name = parser.extractTag("f", beneficiaryBlocks[i].toString(), "");
                            names = GeneratedOutlineSupport.appendAll(GeneratedOutlineSupport.newBuilder(names), name, "\n", num);
                            nums = GeneratedOutlineSupport.concat(nums, num);
                        }
                    }
                    // If no block had a usable b tag, names stays empty. The reply is then shown
                    // without its 19-character "<result>10</result>" prefix (8 + 2 + 9
                    // characters).
                    if (names.length() > 1) {
                        String[] nameArray = names.split(";;;");
                        String[] numArray = nums.split(";;;");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // nameArray and numArray are built in step, so index i of one matches
                        // index i of the other. The listener receives numArray along with this
                        // task.
                        builder.setTitle("Выберите получателя").setItems(nameArray, new RecipientChoiceListener(this, numArray));
                        builder.show();
                    } else {
                        activity.dialogHelper.showMessage(GeneratedOutlineSupport.newBuilder("Некорректный получатель. ").append(message.substring(19, message.length())).toString(), "", activity);
                    }
                } else {
                    activity.dialogHelper.showMessage(message.substring(19, message.length()), "", activity);
                }
                activity.status = "";
            } else {
                activity.balanceResult.getClass();
                // commit writes these fields synchronously, so they are stored before PayState is
                // started and this screen finishes.
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("articul", activity.articulCopy);
                editor.putString("tranid", activity.requestId);
                editor.putString("code", activity.requestIdCopy);
                editor.putString("articulname", activity.nameCopy);
                editor.putString("summa", activity.amountText);
                editor.putString("status", activity.paymentType);
                editor.putString("typehardware", activity.paymentSource);
                editor.putString("inputdate", activity.dateText);
                editor.putString("inputdate2", activity.dateStamp);
                editor.putString("note", activity.phoneNumber);
                editor.putString("accountbill", activity.selectedPan);
                editor.putString("tp", activity.extraField);
                editor.putString("tipe", activity.enterType);
                editor.putString("typoper", activity.extraField2);
                editor.commit();
                activity.startActivity(new Intent(activity, PayState.class));
                activity.finish();
            }
        } else if (parser.extractTag("result", message, "").equals("99")) {
            try {
                String jsonData = parser.extractTag("json", message, "");
                String redirectUrl = parser.extractTag("link", message, "");
                String sign = parser.extractTag("sign", message, "");
                String hl = parser.extractTag("hl", message, "");
                String hv = parser.extractTag("hv", message, "");
                String hs = parser.extractTag("hs", message, "");
                JSONObject jsonObject = new JSONObject(jsonData);
                new PaymentRequestTask2(activity, null).execute(new String[]{redirectUrl, sign, jsonObject.toString(), hl, hv, hs});
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        } else {
            String errorComment = parser.extractTag("coment", message, "");
            // An empty coment tag falls back to showing the whole reply.
            String msg = errorComment.length() >= 1 ? errorComment : message;
            activity.dialogHelper.showMessage(msg, "", activity);
            activity.balanceResult.getClass();
        }
        activity.progressDialog.dismiss();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
