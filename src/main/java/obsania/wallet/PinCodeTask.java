/*
 * Sends PinCode's requestData over TcpClient to the saved address and port in the background, and
 * handles each reply on the main thread. The reply, minus its first six characters, is checked for
 * a leading <result>10</result>. If it has one, a fixed message is shown; otherwise the coment
 * text or the whole reply is shown. In both cases busy is reset and clearPin is called.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class PinCodeTask extends AsyncTask {
    final PinCode pinCode;

    @Override
    protected Object doInBackground(Object[] params) {
        // Clearing first means a failing constructor leaves response null rather than pointing at
        // the previous client.
        this.pinCode.response = null;
        this.pinCode.response = new TcpClient(this.pinCode.prefs.getString("ipaddress", ""), Integer.parseInt(this.pinCode.prefs.getString("port", "")), this.pinCode.requestData, new ProgressRelay32(this));
        try {
            this.pinCode.response.sendRequest();
            return null;
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            // Failures are only logged; busy is not reset on this path.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        String[] strArr = (String[]) values;
        String str;
        int start;
        int end;
        super.onProgressUpdate(strArr);
        String substring = strArr[0].substring(6);
        // Tags are searched in an upper-cased copy so <coment> matches in any case, while the text
        // is cut from the original so its case is kept.
        String upperCase = substring.toUpperCase();
        String upperCase2 = "coment".toUpperCase();
        // Take the text between <COMENT> and </COMENT>, or the whole reply if there is none
        start = GeneratedOutlineSupport.indexOfTag("<", upperCase2, ">", upperCase);
        // A missing opening tag, a missing closing tag after it, or an empty body all give an
        // empty string.
        if (start <= -1 || (end = GeneratedOutlineSupport.indexOfTagFrom("</", upperCase2, ">", upperCase, start)) <= -1 || GeneratedOutlineSupport.tagContentLength(upperCase2, start, 2, end) == 0) {
            str = "";
        } else {
            str = GeneratedOutlineSupport.tagContent(upperCase2, start, 2, substring, end);
        }
        String str3 = str.length() < 1 ? substring : str;

        // The match is exact and at the very start, so "<RESULT>10</RESULT>" or leading spaces do
        // not count, unlike the case-blind coment search.
        if (substring.startsWith("<result>10</result>")) {
            this.pinCode.clearPin();
            this.pinCode.busy = false;
            // On success a fixed text saying a new PIN was sent by SMS is shown instead of any
            // server text.
            this.pinCode.appHelper.showError("Новый PIN отправлен по СМС", "", this.pinCode);
            return;
        }
        this.pinCode.busy = false;
        this.pinCode.appHelper.showError(str3, "", this.pinCode);
        this.pinCode.clearPin();
    }

    public PinCodeTask(PinCode pinCode) {
        this.pinCode = pinCode;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
