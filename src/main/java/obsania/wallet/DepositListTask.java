/*
 * Loads the deposit list for a WalletDepositList screen. doInBackground builds an ApiService from
 * the ipaddress and port preferences and the screen's phoneValue, then sends the request. The
 * ProgressForwarder4 it is given passes replies back through publishProgress, so each reply is
 * handled in onProgressUpdate on the UI thread. A success reply either shows its coment text in an
 * alert or refills the screen's parallel deposit lists from records separated by "@!@". A failure
 * reply resets the lists to a single error marker. Both outcomes end by stopping the refresh
 * indicator and binding a new DepositListAdapter.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import com.android.tools.r8.GeneratedOutlineSupport;

public class DepositListTask extends AsyncTask<String, String, String> {

    final WalletDepositList  depositList;
    public DepositListTask(WalletDepositList depositList) {
        super();
        this.depositList=depositList;
    }
    @Override
    protected String doInBackground(String... params) {
        depositList.dataHelper=null;
        // Requires the port preference to hold a decimal number; it is parsed before the try
        // below, so a missing value throws out of doInBackground.
        depositList.dataHelper=new ApiService(depositList.prefs.getString("ipaddress",""),
                Integer.parseInt(depositList.prefs.getString("port","")),depositList.phoneValue,new ProgressForwarder4(this));

        try {
            depositList.dataHelper.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            // A failed request only logs and closes the progress dialog; nothing reaches
            // onProgressUpdate from this path.
            depositList.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... params) {
        super.onProgressUpdate(params);
        // Assumes the reply is at least six characters long and drops those first six.
        String result=params[0].substring(6);

        ResponseParser responseParser= GeneratedOutlineSupport.parseResponse("result",result);

        // The check needs length above 19, so a reply that is exactly the success tag with nothing
        // after it takes the error branch.
        if (result.length()>19 && result.substring(0,19).equals("<result>10</result>"))
        {
            // When cardValue is "ok" or "no", the reply's coment text is shown instead of a list
            // refresh. cardValue is then reset to "", so the next success reply refills the lists.
            if (depositList.cardValue.equals("ok") || depositList.cardValue.equals("no")) {
                AlertDialog alertDialog = new AlertDialog.Builder(depositList).create();
                alertDialog.setMessage(responseParser.extractTag("coment", result, ""));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new ExitClickListener4(this));
                alertDialog.show();
                // Button colours are set after show(), because the dialog's buttons are only
                // created when it is shown.
                Button faqButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                faqButton.setTextColor(Color.parseColor("#03418a"));
                Button positive=alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positive.setTextColor(Color.parseColor("#03418a"));
                Button neitral=alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                neitral.setTextColor(Color.parseColor("#03418a"));
                depositList.progressDialog.dismiss();
                depositList.cardValue="";
            }
            else {
                depositList.depositDates.clear();
                depositList.depositProgress.clear();
                depositList.depositAmounts.clear();
                depositList.depositComments.clear();
                depositList.depositIds.clear();
                depositList.depositTypes.clear();

                // depositStatuses is not cleared with the other lists; it goes to the helper calls
                // here and in the loop step instead.
                String[] businessLines = GeneratedOutlineSupport.splitFrom(result, GeneratedOutlineSupport.clearAndFind(depositList.depositStatuses, result,"<result>10</result>",19), "@!@");
                ResponseParser parser = new ResponseParser();
                String element;
                // The update step passes the current record, the tag c and depositStatuses to a
                // helper, and its return value becomes the next index. The body adds one entry per
                // record to each of the six other lists, so they stay index-aligned.
                for (int i = 0; i < businessLines.length; i =GeneratedOutlineSupport.addTagAndAdvance(parser,"c",element , "", depositList.depositStatuses, i, 1)) {
                    element = businessLines[i].toString();
                    depositList.depositProgress.add(parser.extractTag("e",element,""));
                    depositList.depositDates.add(parser.extractTag("b",element,""));
                    depositList.depositIds.add(parser.extractTag("id",element,""));
                    depositList.depositComments.add(parser.extractTag("d",element,""));
                    depositList.depositAmounts.add(parser.extractTag("s",element,""));
                    depositList.depositTypes.add(parser.extractTag("t",element,""));

                }

            }
            depositList.progressDialog.dismiss();
        }
        else{
            responseParser.extractTag("coment", result, "");
            depositList.progressDialog.dismiss();
            depositList.depositDates.clear();
            depositList.depositComments.clear();
            depositList.depositAmounts.clear();
            depositList.depositProgress.clear();
            depositList.depositIds.clear();
            // After a failure the adapter sees one "error" entry in depositProgress and every
            // other list empty.
            depositList.depositProgress.add("error");
            depositList.depositTypes.clear();
            depositList.depositStatuses.clear();
        }
        // Both branches end here, so the refresh indicator stops and a fresh adapter is built over
        // whatever the lists now hold.
        depositList.swipeRefresh.setRefreshing(false);
        depositList.operationList.setAdapter(new DepositListAdapter(depositList,depositList));
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
