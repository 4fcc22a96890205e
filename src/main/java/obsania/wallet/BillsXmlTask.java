/*
 * Loads statement records over TCP for ExtractTabFragment and rebuilds its seven parallel lists.
 * doInBackground opens a TcpClient from the stored address and port, with a ProgressRelay4 bound
 * to this task. Replies come back through publishProgress to onProgressUpdate on the UI thread. If
 * the reply, after its first six characters, starts with the result-10 tag, the lists are filled
 * record by record; anything else becomes one error row. Both paths close the dialog, stop the
 * refresh and set a fresh ExtractListAdapter.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class BillsXmlTask extends AsyncTask<String, String, String> {
    final ExtractTabFragment tab;
    @Override
    protected String doInBackground(String... params) {
        if(this.tab.connection != null) {
            this.tab.connection.getClass();
        }
        this.tab.connection = null;
        // The stored port must parse as an int, and this parse sits outside the try below.
        this.tab.connection = new TcpClient(this.tab.preferences.getString("ipaddress", ""), Integer.parseInt(this.tab.preferences.getString("port", "")), this.tab.pendingText, new ProgressRelay4(this));
        try {
            this.tab.connection.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            this.tab.progressDialog.dismiss();
        }
        return null;
    }
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // The first six characters are dropped, so the reply must be at least six characters long
        // or substring throws.
        String response = values[0].substring(6);
        // Success requires the remainder to start exactly with "<result>10</result>" (19
        // characters). A shorter response is treated as an error.
        if (response.startsWith("<result>10</result>")) {
            // Only six of the lists are cleared here. extractStatuses is not cleared; it is handed
            // to the GeneratedOutlineSupport calls that produce the records and step the loop.
            this.tab.extractItems.clear();
            this.tab.extractRows.clear();
            this.tab.extractCodes.clear();
            this.tab.extractDates.clear();
            this.tab.extractAmounts.clear();
            this.tab.extractLabels.clear();
            String[] records = GeneratedOutlineSupport.splitFrom(response, GeneratedOutlineSupport.clearAndFind(this.tab.extractStatuses, response, "<result>10</result>", "<result>10</result>".length()), "@!@");
            ResponseParser parser = new ResponseParser();
            // Each pass adds one entry to each of the six lists, read from tags p, a, s, o, i and
            // n of the same record. The loop step passes tag "t" and extractStatuses to the
            // helper.
            for (int i = 0; i < records.length; i = GeneratedOutlineSupport.addTagAndAdvance(parser, "t", records[i].toString(), "", this.tab.extractStatuses, i, 1)) {
                this.tab.extractItems.add(parser.extractTag("p", records[i].toString(), ""));
                this.tab.extractRows.add(parser.extractTag("a", records[i].toString(), ""));
                this.tab.extractCodes.add(parser.extractTag("s", records[i].toString(), ""));
                this.tab.extractDates.add(parser.extractTag("o", records[i].toString(), ""));
                this.tab.extractAmounts.add(parser.extractTag("i", records[i].toString(), ""));
                this.tab.extractLabels.add(parser.extractTag("n", records[i].toString(), ""));
            }
        } else {
            this.tab.extractItems.clear();
            this.tab.extractRows.clear();
            this.tab.extractCodes.clear();
            this.tab.extractDates.clear();
            this.tab.extractAmounts.clear();
            this.tab.extractLabels.clear();
            this.tab.extractStatuses.clear();
            // The coment tag is searched case-insensitively by upper-casing both the reply and the
            // tag name. The text itself is cut from the original reply, so its case is kept.
            String upperCase = response.toUpperCase();
            String upperCase2 = "coment".toUpperCase();
            String substring = "";
            int start = GeneratedOutlineSupport.indexOfTag("<", upperCase2, ">", upperCase);
            if (start > -1) {
                int end = GeneratedOutlineSupport.indexOfTagFrom("</", upperCase2, ">", upperCase, start);
                // A tag whose content length is zero counts as not found.
                if (end > -1 && GeneratedOutlineSupport.tagContentLength(upperCase2, start, 2, end) != 0) {
                    substring = GeneratedOutlineSupport.tagContent(upperCase2, start, 2, response, end);
                }
            }
            // Without coment text, the whole reply is shown as the error.
            if (substring.length() < 1) {
                substring = response;
            }
            this.tab.extractItems.add("");
            this.tab.extractRows.add(substring);
            this.tab.extractCodes.add("");
            this.tab.extractDates.add("");
            this.tab.extractAmounts.add("");
            this.tab.extractStatuses.add("");
            // The "error" marker goes in extractLabels, with the message in extractRows. Empty
            // strings fill the rest, so each of the seven lists holds exactly one entry.
            this.tab.extractLabels.add("error");
            this.tab.connection.getClass();
        }
        this.tab.progressDialog.dismiss();
        this.tab.swipeRefresh.setRefreshing(false);
        this.tab.operationGrid.setAdapter(new ExtractListAdapter(this.tab, this.tab.getActivity()));
    }
    public BillsXmlTask(ExtractTabFragment extractTabFragment) {
        this.tab = extractTabFragment;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
