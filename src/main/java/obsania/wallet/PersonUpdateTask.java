/*
 * Sends the profile data in person.requestData over a TcpClient in the background, and
 * ProgressPublisher2 passes the replies into onProgressUpdate on the UI thread. On result 10 the
 * local profile row is rewritten from the Person fields and the server's coment is shown as a
 * message. Otherwise the coment, or the raw reply if it is empty, is shown as a toast.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import com.android.tools.r8.GeneratedOutlineSupport;


public class PersonUpdateTask extends AsyncTask<String, String, String> {
    final Person person;

    public PersonUpdateTask(Person person) {
        this.person = person;
    }

    // doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeSql(Object value) {
        // For example, O'Neil becomes O''Neil; a null value becomes the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    protected String doInBackground(String... message) {
        this.person.paymentService = null;
        // An empty or non-numeric port preference makes parseInt throw before the try is reached.
        this.person.paymentService = new TcpClient(this.person.preferences.getString("ipaddress", ""), Integer.parseInt(this.person.preferences.getString("port", "")), this.person.requestData, new ProgressPublisher2(this));
        try {
            this.person.paymentService.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            this.person.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... message) {
        super.onProgressUpdate(message);
        // The first six characters of the reply are dropped before parsing.
        String serverResp = message[0].substring(6);
        String coment = "";
        if (serverResp.startsWith("<result>10</result>")) {
            // 19 is the length of "<result>10</result>" (8 + 2 + 9). Since the reply starts with
            // that tag, this keeps everything after it.
            serverResp = serverResp.substring(serverResp.indexOf("<result>10</result>") + 19, serverResp.length());
            DatabaseHelper wallHelper = new DatabaseHelper(this.person, "ObsaNiaWallet.db", null, MenuHome.versionCode);
            // Runs before the UPDATE below, which writes to the profile table.
            wallHelper.createUserTables();
            // The tag is searched in an upper-cased copy so its case does not matter. The offsets
            // found there are then applied to the original reply, so the coment keeps its own
            // case.
            String dcnt = serverResp.toUpperCase();
            String fnd = "coment".toUpperCase();
            int st = GeneratedOutlineSupport.indexOfTag("<", fnd, ">", dcnt);
            int ed;
            String serverMsg;
            if (st > -1 && (ed = GeneratedOutlineSupport.indexOfTagFrom("</", fnd, ">", dcnt, st)) > -1 && GeneratedOutlineSupport.tagContentLength(fnd, st, 2, ed) != 0) {
                serverMsg = GeneratedOutlineSupport.tagContent(fnd, st, 2, serverResp, ed);
            } else {
                serverMsg = "";
            }
            // The UPDATE has no WHERE clause, so it rewrites every profile row. Column f packs
            // inn, lastName and address inside i, f and a tags.
            wallHelper.execute(GeneratedOutlineSupport.newBuilder("UPDATE profile set f='<i>").append(escapeSql(this.person.inn)).append("</i><f>").append(escapeSql(this.person.lastName)).append("</f><a>").append(escapeSql(this.person.address)).append("</a>',i='").append(escapeSql(this.person.firstName)).append("',o='").append(escapeSql(this.person.middleName)).append("',").append("birthday='").append(escapeSql(this.person.birthday)).append("',gender='").append(escapeSql(this.person.gender)).append("',p='").append(escapeSql(this.person.cardNumber)).append("'").toString());
            this.person.progressDialog.dismiss();
            this.person.helper.showMessage(serverMsg, "", this.person);
            return;
        }
        // Uses the same case-insensitive lookup; a missing or empty tag leaves coment "" and the
        // raw reply is shown.
        String dcnt = serverResp.toUpperCase();
        String fnd = "coment".toUpperCase();
        int st = GeneratedOutlineSupport.indexOfTag("<", fnd, ">", dcnt);
        if (st > -1) {
            int ed = GeneratedOutlineSupport.indexOfTagFrom("</", fnd, ">", dcnt, st);
            if (ed > -1 && GeneratedOutlineSupport.tagContentLength(fnd, st, 2, ed) != 0) {
                coment = GeneratedOutlineSupport.tagContent(fnd, st, 2, serverResp, ed);
            }
        }
        Toast.makeText(this.person, coment.length() >= 1 ? coment : serverResp, Toast.LENGTH_LONG).show();
        this.person.progressDialog.dismiss();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
