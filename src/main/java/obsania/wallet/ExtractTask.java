/*
 * Loads the operation extract for a WalletExtract screen. doInBackground builds an ApiService from
 * the ipaddress and port preferences and phoneValue, then sends the request. Replies come back
 * through ProgressForwarder5 and publishProgress into onProgressUpdate. A success reply refills
 * the screen's parallel extract lists from records separated by "@!@". Any other reply clears them
 * and shows the reply's COMENT text, or the whole reply, through resultHelper. Either way, the
 * progress dialog and refresh indicator stop and a new ExtractAdapter is bound.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;

public class ExtractTask extends AsyncTask<String, String, String> {
    final WalletExtract extract;
    @Override
    protected String doInBackground(String... param1VarArgs) {
        this.extract.dataHelper = null;
        // The port preference must hold a decimal number; it is parsed before the try, so a
        // missing value throws out of doInBackground.
        this.extract.dataHelper = new ApiService(this.extract.prefs.getString("ipaddress", ""), Integer.parseInt(this.extract.prefs.getString("port", "")), this.extract.phoneValue,new ProgressForwarder5(this));
        try {
            this.extract.dataHelper.sendRequest();
        } catch (Exception exception) {
            Log.e("TCP", "C: Error", exception);
            // A failed request only logs and closes the progress dialog; onProgressUpdate is not
            // reached from this path.
            this.extract.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... param1VarArgs) {
        super.onProgressUpdate(param1VarArgs);
        // A reply shorter than six characters is used whole instead of being cut.
        String str = param1VarArgs[0].length() >= 6 ? param1VarArgs[0].substring(6) : param1VarArgs[0];
        Log.e("resonse",str);
        // startsWith also accepts a reply that is exactly the success tag with nothing after it.
        if (str.startsWith("<result>10</result>")) {
            extract.extractTypes.clear();
            extract.extractIds.clear();
            extract.extractAmounts.clear();
            extract.extractStatuses.clear();
            extract.extractDates.clear();

            // extractDescriptions is not cleared with the other lists; it is handed to the helper
            // here and in the loop step instead.
            String[] arrayOfString = GeneratedOutlineSupport.splitFrom(str, GeneratedOutlineSupport.clearAndFind(this.extract.extractDescriptions, str, "<result>10</result>", 19), "@!@");
            int i = 0;
            ResponseParser responseParser = new ResponseParser();
            while (i < arrayOfString.length) {

                String element = arrayOfString[i].toString();
                this.extract.extractTypes.add(responseParser.extractTag("p", element,""));
                this.extract.extractIds.add(responseParser.extractTag("a", element,""));
                this.extract.extractAmounts.add(responseParser.extractTag("s", element,""));
                this.extract.extractStatuses.add(responseParser.extractTag("o", element,""));
                this.extract.extractDates.add(responseParser.extractTag("i", element,""));
                // The helper gets the record, the tag n and extractDescriptions, and its return
                // becomes the next index. The five lists above get exactly one entry per record,
                // keeping them aligned.
                i = GeneratedOutlineSupport.addTagAndAdvance(responseParser, "n", element, "", this.extract.extractDescriptions, i, 1);
            }
        } else {
            this.extract.extractTypes.clear();
            this.extract.extractIds.clear();
            this.extract.extractAmounts.clear();
            this.extract.extractStatuses.clear();
            this.extract.extractDates.clear();
            this.extract.extractDescriptions.clear();
            // The tag is searched in an upper-cased copy so any letter case matches. The indices
            // found there are then applied to the original str, whose case is kept in the shown
            // text.
            String upperCaseResponse = str.toUpperCase();

            final String newErrorTag ="</";
            final String errorTag ="<";
            final String closeTag =">";
            String errorString="";
            String errorTagUpper = "coment".toUpperCase();
            // the error text lies between <COMENT> and </COMENT>, searched case-insensitively
            int startErrorIndex = GeneratedOutlineSupport.indexOfTag(errorTag, errorTagUpper, closeTag, upperCaseResponse);
            if (startErrorIndex > -1) {
                int endErrorIndex = GeneratedOutlineSupport.indexOfTagFrom(newErrorTag, errorTagUpper, closeTag,
                        upperCaseResponse, startErrorIndex);
                // If the helper reports zero content length, errorString stays empty and the
                // fallback below applies.
                if (endErrorIndex > -1 && GeneratedOutlineSupport.tagContentLength(errorTagUpper, startErrorIndex, 2, endErrorIndex) != 0) {
                    errorString = GeneratedOutlineSupport.tagContent(errorTagUpper,startErrorIndex,2,str, endErrorIndex);
                }
            }
            // With no usable COMENT text, the whole reply is shown as the error.
            if (errorString.length()<1)
            {
                errorString=str;
            }
            extract.resultHelper.showError(errorString,"",extract);
        }
        // Both branches end here, so the dialog and refresh indicator always stop and the grid is
        // rebound to the current lists.
        this.extract.progressDialog.dismiss();
        this.extract.swipeRefresh.setRefreshing(false);
        this.extract.operationGrid.setAdapter(new ExtractAdapter(extract,extract));
    }




    public ExtractTask(WalletExtract extract) {
        super();
        this.extract=extract;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
