/*
 * Fetches saved templates from the server over TCP. doInBackground replaces
 * WalletShablon.listHelper with a TcpClient that sends searchText, and a WalletTaskProgressRelay
 * forwards replies into onProgressUpdate on the UI thread. A result 10 reply replaces both the
 * local shablon table and the screen's in-memory lists with the parsed entries. Any other reply is
 * shown as an error. In both cases the swipe refresh stops and a new ShablonAdapter is attached to
 * the grid.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class ShablonTask extends AsyncTask<String, String, String> {

    final WalletShablon shablon;

    @Override
    protected String doInBackground(String... params) {
        if (shablon.listHelper != null) shablon.listHelper.getClass();
        shablon.listHelper = null;
        shablon.listHelper = new TcpClient(shablon.preferences.getString("ipaddress", ""),
                Integer.parseInt(shablon.preferences.getString("port", "")),
                shablon.searchText, new WalletTaskProgressRelay(this));
        try {
            shablon.listHelper.sendRequest();
        } catch (Exception e) {
            // On a send failure the error is logged, and the dialog is dismissed only if it
            // exists.
            Log.e("TCP", "C: Error", e);
            if (shablon.progressDialog != null)
                shablon.progressDialog.dismiss();
        }
        return null;
    }
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        final String substring = values[0].substring(6);
        if (substring.startsWith("<result>10</result>")) {
            // Both the displayed lists and the all* copies are emptied before refilling.
            // allTypeCodes is not cleared here but is passed to the clearAndFind helper below.
            shablon.articuls.clear();
    		shablon.sums.clear();
    		shablon.phones.clear();
    		shablon.typeCodes.clear();
    		shablon.allArticuls.clear();
    		shablon.allSums.clear();
    		shablon.allPhones.clear();
			// The text after the result marker is split on the @!@ separator, and each piece is
			// read for its n, a, s and t tags.
			String[] split = GeneratedOutlineSupport.splitFrom(substring,
					GeneratedOutlineSupport.clearAndFind(shablon.allTypeCodes, substring, "<result>10</result>", 19), "@!@");
			TagExtractor tagExtractor = new TagExtractor();
			// The table is emptied first, so it holds only this reply's templates. The inserts use
			// bound parameters.
			shablon.dbHelper.getWritableDatabase().execSQL("Delete from shablon");
			for (int i = 0; i < split.length; i++) {
				String s = split[i].toString();
				String phone = tagExtractor.extractTag("n", s, "");
				String articul = tagExtractor.extractTag("a", s, "");
				String summa = tagExtractor.extractTag("s", s, "");
				String typeEnter = tagExtractor.extractTag("t", s, "");
				shablon.dbHelper.getWritableDatabase().execSQL(
						"insert into shablon(phone,articul,summa,typeenter) values(?,?,?,?)",
						new Object[]{phone, articul, summa, typeEnter});
                shablon.articuls.add(tagExtractor.extractTag("a", s, ""));
                shablon.sums.add(tagExtractor.extractTag("s", s, ""));
                // Here extractTag gets 0 as its default, unlike the insert above, which uses an
                // empty default. A value that trims to empty is replaced by 1.
                String trim = tagExtractor.extractTag("t", s, "0").trim();
                if (trim.length() == 0) {
                    trim = "1";
                }
                shablon.typeCodes.add(trim);
                shablon.phones.add(tagExtractor.extractTag("n", s, ""));
            }
            // The all* lists get the freshly filled entries, so after a successful reply both sets
            // match.
            shablon.allArticuls.addAll(shablon.articuls);
            shablon.allSums.addAll(shablon.sums);
            shablon.allTypeCodes.addAll(shablon.typeCodes);
            shablon.allPhones.addAll(shablon.phones);
            if (shablon.progressDialog != null) {
                shablon.progressDialog.dismiss();
            }
        } else {
            String upper = substring.toUpperCase();
            String upperCase = "coment".toUpperCase();
            int end = -1;
            int start = GeneratedOutlineSupport.indexOfTag("<", upperCase, ">", upper);
            if (start > -1) {
                end = GeneratedOutlineSupport.indexOfTagFrom("</", upperCase, ">", upper, start);
            }
            String comment = (end <= -1 || GeneratedOutlineSupport.tagContentLength(upperCase, start, 2, end) == 0) ? "" : GeneratedOutlineSupport.tagContent(upperCase, start, 2, substring, end);
            if (comment.length() < 1) {
                comment = substring;
            }
            shablon.helper.showError(comment, "", shablon);
            shablon.listHelper.getClass();
            if (shablon.progressDialog != null) {
                shablon.progressDialog.dismiss();
            }
        }
        // This runs after both branches, so the grid is rebuilt even after an error and shows
        // whatever the lists currently hold.
        shablon.swipeRefresh.setRefreshing(false);
        ShablonAdapter adapter = new ShablonAdapter(shablon, shablon);
        shablon.grid.setAdapter(adapter);
    }

    public ShablonTask(WalletShablon shablon) {
        this.shablon = shablon;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
