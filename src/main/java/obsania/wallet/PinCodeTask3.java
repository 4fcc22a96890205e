/*
 * AsyncTask that sends the PIN request through a TcpClient and handles the reply on the UI thread.
 * On result 10 it rebuilds the local login and profile rows from the reply's tags and copies
 * credentials and names into preferences. It may also save operators, accounts and a server list,
 * then opens MenuHome with the pending extras. Otherwise it clears the stored PIN and shows either
 * an update dialog, when verok is 10, or the error text, then calls clearPin.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;
import com.android.tools.r8.GeneratedOutlineSupport;


public class PinCodeTask3 extends AsyncTask {

   final PinCode pinCode;
   public PinCodeTask3(final PinCode pinCode) {
      this.pinCode = pinCode;
   }

   @Override protected Object doInBackground(Object[] obs) {
      Object[] inParams = obs;
      if (pinCode.response != null) pinCode.response.getClass();
      pinCode.response = null;
      // Host and port come from the "ipaddress" and "port" preferences; replies reach
      // onProgressUpdate through ReplyProgressRelay and publishProgress.
      pinCode.response = new TcpClient(pinCode.prefs.getString("ipaddress", ""), Integer.parseInt(pinCode.prefs.getString("port", "")), pinCode.requestData, new ReplyProgressRelay(this));
      try {
         pinCode.response.sendRequest();
      } catch (Exception e) {
         Log.e("TCP", "C: Error", e);
      }
      return null;
   }

   @Override protected void onProgressUpdate(Object[] obs) {
      String[] parameters = (String[]) obs;
      super.onProgressUpdate(parameters);
      // As with the login reply, the first six characters are dropped before any tag is read.
      final String responseData = parameters[0].substring(6);
      final ResponseParser parser = new ResponseParser();

      final String servers = parser.extractTag("serv", responseData, "");
      // Server entries in the serv tag are separated by "@!@"; when serv is empty the whole server
      // block below is skipped.
      String[] srvs = servers.split("@!@");

      if (responseData.startsWith("<result>10</result>")) {
         DatabaseHelper db = new DatabaseHelper(pinCode, "ObsaNiaWallet.db", null, WelcomeActivity.dbVersion);
         db.createUserTables();
         // Old rows are deleted first, so login and profile end up holding only the rows inserted
         // below.
         db.getWritableDatabase().execSQL("delete from login");
         db.getWritableDatabase().execSQL("delete from account");
         db.getWritableDatabase().execSQL("delete from profile");
         db.getWritableDatabase().execSQL("delete from crd");
         // loginstatus is fixed at '1'; the other six values come from the ph, ps, ad, sp, pc and
         // vr tags.
         db.getWritableDatabase().execSQL("insert into login(loginstatus,phone,password,accessid,statuspin,pincode,version) values('1',?,?,?,?,?,?)", new Object[]{parser.extractTag("ph", responseData, ""), parser.extractTag("ps", responseData, ""),
            parser.extractTag("ad", responseData, ""), parser.extractTag("sp", responseData, ""), parser.extractTag("pc", responseData, ""), parser.extractTag("vr", responseData, "")});

         // Column f packs three tags into one string, <f>ln</f><i>inn</i><a>addr</a>, and
         // ProfileFragment later extracts the <f> part; i takes nn, o takes mn, and img is stored
         // empty.
         db.getWritableDatabase().execSQL("insert into profile(phone,f,i,o,birthday,gender,p,img,Accessid) values(?,?,?,?,?,?,?,'',?)", new Object[]{parser.extractTag("ph", responseData, ""), "<f>" + parser.extractTag("ln", responseData, "") + "</f><i>" +
            parser.extractTag("inn", responseData, "") + "</i><a>" + parser.extractTag("addr", responseData, "") + "</a>", parser.extractTag("nn", responseData, ""), parser.extractTag("mn", responseData, ""),
            parser.extractTag("b", responseData, ""), parser.extractTag("g", responseData, ""), parser.extractTag("p", responseData, ""), parser.extractTag("ad", responseData, "")});

         // pass and pincode are the preference keys the request builders in this package read when
         // they build their "$|$" messages; pin is reset to empty.
         SharedPreferences.Editor editor = pinCode.prefs.edit();
         editor.putString("statuspin", parser.extractTag("sp", responseData, ""));
         editor.putString("pass", parser.extractTag("ps", responseData, ""));
         editor.putString("pincode", parser.extractTag("pc", responseData, ""));
         editor.putString("verok", parser.extractTag("vercoment", responseData, ""));
         editor.putString("pin", "");
         editor.putString("f", parser.extractTag("ln", responseData, ""));
         editor.putString("imy", parser.extractTag("nn", responseData, ""));
         editor.putString("p", parser.extractTag("p", responseData, ""));

         pinCode.response.getClass();
         // Operators are saved only when the operator tag is exactly "ok"; the ver tag then
         // updates both the version preference and the login row.
         if (parser.extractTag("operator", responseData, "").equals("ok")) {
            editor.putString("version", parser.extractTag("ver", responseData, ""));
            db.getWritableDatabase().execSQL("update login set version=? where phone=?", new Object[]{parser.extractTag("ver", responseData, ""), parser.extractTag("ph", responseData, "")});
            WalletHelper helper = new WalletHelper();
            helper.saveOperators(responseData, pinCode);
         }

         // Accounts follow the same rule, gated by the bill tag.
         if (parser.extractTag("bill", responseData, "").equals("ok")) pinCode.appHelper.saveAccounts(responseData, pinCode);
         db.close();

         if (servers.length() > 0) {
            Map<String, ?> keys = pinCode.prefs.getAll();
            // Every existing key starting with "srv" is removed first, so entries from a longer
            // earlier list do not linger; removals apply before puts on commit, so re-written keys
            // survive.
            for (Map.Entry<String, ?> entry : keys.entrySet()) if (entry.getKey().startsWith("srv")) editor.remove(entry.getKey());
            int counter = 0;
            for (int i = 0; i < srvs.length; i++) {
               // i keeps the position in the split array while counter counts only non-blank
               // entries: for "a@!@ @!@b", keys 0 and 2 are written and SRV becomes 2.
               if (srvs[i].trim().length() > 0) {
                  editor.putString(GeneratedOutlineSupport.concat("srvtitle", i), parser.extractTag("t", srvs[i], ""));
                  editor.putString("srvdescr" + i, parser.extractTag("d", srvs[i], ""));
                  editor.putString("srvurl_img" + i, parser.extractTag("im", srvs[i], ""));
                  editor.putString("srvurl" + i, parser.extractTag("uw", srvs[i], ""));
                  counter++;
               }
            }
            editor.putInt("SRV", counter);
         }

         // A single commit writes all preference changes, including the srv removals.
         editor.commit();
         // busy is reset on both outcomes before the screen changes.
         pinCode.busy = false;
         Intent mainIntent = new Intent(pinCode, MenuHome.class);
         pinCode.copyPendingExtras(mainIntent);
         pinCode.startActivity(mainIntent);
         pinCode.finish();
      } else {
         pinCode.busy = false;
         final String mainError = parser.extractTag("coment", responseData, "");
         final String verErr = parser.extractTag("verok", responseData, "");
         String myText = mainError;
         if (myText.length() < 1) myText = responseData;
         SharedPreferences.Editor editor1 = pinCode.prefs.edit();
         // The stored pin is cleared on every failed reply.
         editor1.putString("pin", "");
         editor1.commit();
         // When verok is "10", the message comes from vercoment and is shown in a dialog with
         // positive and negative buttons.
         if (verErr.equals("10")) {
            AlertDialog mDialog = new AlertDialog.Builder(pinCode).create();
            mDialog.setMessage(parser.extractTag("vercoment", responseData, ""));
            mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Обновить", new p8(this));
            mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Отмена", new q8(this));
            mDialog.show();
            (GeneratedOutlineSupport.tintButtonAndGet("#03418a", GeneratedOutlineSupport.tintButtonAndGet("#03418a", mDialog.getButton(AlertDialog.BUTTON_NEGATIVE), mDialog, AlertDialog.BUTTON_POSITIVE), mDialog, AlertDialog.BUTTON_NEUTRAL)).setTextColor(Color.parseColor("#03418a"));
         } else pinCode.appHelper.showError(myText, "", pinCode);
         pinCode.response.getClass();
         pinCode.clearPin();
      }
   }

   // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
   void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
