/*
 * Sends the prepared PIN login request through a fresh ApiService on a background thread and
 * handles the reply on the UI thread in onProgressUpdate. A reply beginning with result 10 after
 * its six-character prefix replaces the login, account, profile and crd tables with the returned
 * user. It also stores PIN and profile fields in preferences, may save operators and accounts, and
 * opens MenuHome. Any other reply clears the stored pin, shows either a version dialog or the
 * error comment, and resets the PIN digits.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

public class PinCodeTask2 extends AsyncTask<String, String, String> {

    final PinCode2 pinCode;

    @Override
    protected String doInBackground(String... params) {


        if (pinCode.apiService != null) {
            pinCode.apiService.getClass();
        }
        // Each run builds a new service, so no earlier one is reused.
        pinCode.apiService = null;


        pinCode.apiService = new ApiService(pinCode.preferences.getString("ipaddress", ""), Integer.parseInt(pinCode.preferences.getString("port", "")), pinCode.requestData, new TaskProgressListener(this));

        try {
            // Blocks until the exchange ends; the outcome reaches the listener, not the return
            // value, which is always null.
            pinCode.apiService.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);

        }
        return null;
    }

    public PinCodeTask2(PinCode2 activity) {
        super();
        this.pinCode = activity;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        // Drops the six-character length prefix that ApiService leaves on replies, including its
        // no-connection text.
        final String response = values[0].substring(6);
        final ResponseParser xml = new ResponseParser();

        if (response.startsWith("<result>10</result>")) {

            DatabaseHelper dbHelper = new DatabaseHelper(pinCode, "ObsaNiaWallet.db", null, WelcomeActivity.dbVersion);


            // createUserTables runs before the deletes, which need the tables to exist.
            dbHelper.createUserTables();
            // Clearing all four tables leaves only the user from this reply stored.
            dbHelper.getWritableDatabase().execSQL("delete from login");
            dbHelper.getWritableDatabase().execSQL("delete from account");
            dbHelper.getWritableDatabase().execSQL("delete from profile");
            dbHelper.getWritableDatabase().execSQL("delete from crd");

            // Values from the server response are bound as arguments, not concatenated into the SQL
            String stmt = "insert into login(loginstatus,phone,password,accessid,statuspin,pincode,version) values('1',?,?,?,?,?,?)";
            dbHelper.getWritableDatabase().execSQL(stmt, new Object[]{xml.extractTag("ph", response, ""), xml.extractTag("ps", response, ""), xml.extractTag("ad", response, ""), xml.extractTag("sp", response, ""), xml.extractTag("pc", response, ""), xml.extractTag("vr", response, "")});

            stmt = "insert into profile(phone,f,i,o,birthday,gender,p,img,Accessid) values(?,?,?,?,?,?,?,?,?)";
            // The f column packs three tags into one string, for example ln "A", inn "1", addr "X"
            // give "<f>A</f><i>1</i><a>X</a>".
            dbHelper.getWritableDatabase().execSQL(stmt, new Object[]{xml.extractTag("ph", response, ""), "<f>" + xml.extractTag("ln", response, "") + "</f><i>" + xml.extractTag("inn", response, "") + "</i><a>" + xml.extractTag("addr", response, "") + "</a>", xml.extractTag("nn", response, ""), xml.extractTag("mn", response, ""), xml.extractTag("b", response, ""), xml.extractTag("g", response, ""), xml.extractTag("p", response, ""), xml.extractTag("img", response, ""), xml.extractTag("ad", response, "")});

            SharedPreferences.Editor editor = pinCode.preferences.edit();
            editor.putString("statuspin", xml.extractTag("sp", response, ""));
            editor.putString("pass", xml.extractTag("ps", response, ""));
            editor.putString("pincode", xml.extractTag("pc", response, ""));
            editor.putString("verok", xml.extractTag("vercoment", response, ""));
            // The entered pin is cleared on both the success and the error path.
            editor.putString("pin", "");
            editor.putString("f", xml.extractTag("ln", response, ""));
            editor.putString("i", xml.extractTag("nn", response, ""));



            pinCode.apiService.getClass();
            // Operators and the version are saved only when the reply's operator tag is "ok".
            if (xml.extractTag("operator", response, "").equals("ok")) {


                editor.putString("version", xml.extractTag("ver", response, ""));
                // The update is keyed by the same phone value inserted above.
                dbHelper.getWritableDatabase().execSQL("update login set version=? where phone=?", new Object[]{xml.extractTag("ver", response, ""), xml.extractTag("ph", response, "")});

                WalletHelper wh = new WalletHelper();
                wh.saveOperators(response, pinCode);
            }

            if (xml.extractTag("bill", response, "").equals("ok")) {
                // Accounts are saved only when the bill tag is "ok".
                pinCode.dialogs.saveAccounts(response, pinCode);


            }
            // commit comes after the optional saves, so every preference change is written before
            // MenuHome starts.
            editor.commit();

            pinCode.isIdle = false;
            pinCode.startActivity(new Intent(pinCode, MenuHome.class));
            pinCode.finish();


        } else {
            pinCode.isIdle = false;

            String errorText = xml.extractTag("coment", response, "");
            // Falls back to the raw reply when there is no comment tag, so the dialog never shows
            // empty text.
            if (errorText.length() < 1) {
                errorText = response;
            }


            SharedPreferences.Editor editor = pinCode.preferences.edit();
            editor.putString("pin", "");
            editor.commit();

            // A verok of "10" shows a dialog with vercoment and two handlers built on this task
            // instead of the plain error.
            if (xml.extractTag("verok", response, "").equals("10")) {

                AlertDialog dlg = new AlertDialog.Builder(pinCode).create();
                dlg.setMessage(xml.extractTag("vercoment", response, ""));

                // -1 and -2 are the positive and negative button ids.
                dlg.setButton(-1, "Обновить", new UpdateVersionClickListener(this));
                dlg.setButton(-2, "Отмена", new CancelVersionClickListener(this));
                dlg.show();
                dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
                dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
                dlg.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
            } else {
                pinCode.dialogs.showError(errorText, "", pinCode);
            }


            pinCode.apiService.getClass();
            // Clears the typed digits so the PIN can be entered again.
            pinCode.clearPinDigits();
        }












    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
