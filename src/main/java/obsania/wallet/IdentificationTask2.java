/*
 * Sends identification.requestData over TCP to the saved address in the background and handles the
 * reply on the UI thread. The connection object lives on the Identification instance and is
 * replaced on each run. A reply whose body starts with result 10 closes the progress dialog and
 * finishes the Identification activity. Any other reply is shown as an error, using the coment
 * tag's text when present and the whole body otherwise.
 */
package obsania.wallet;

import android.os.AsyncTask;
import com.android.tools.r8.GeneratedOutlineSupport;


public class IdentificationTask2 extends AsyncTask<String, String, String> {

    final Identification identification;

    public IdentificationTask2(Identification identification) {
        this.identification = identification;
    }

    @Override
    protected String doInBackground(String... strings) {
        if ( identification.apiClient != null ) identification.apiClient.getClass();
        identification.apiClient = null;
        // The port is parsed before the try, so a non-numeric port ends the background work with
        // an exception and does not dismiss the dialog.
        identification.apiClient = new TcpClient(identification.preferences.getString("ipaddress", ""),
                Integer.parseInt(identification.preferences.getString("port", "")),
                identification.requestData,
                new ProgressRelay5(this));
        try {
            identification.apiClient.sendRequest();
        } catch (Exception e) {
            identification.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // The six-character reply prefix is skipped. startsWith, unlike a fixed-length substring,
        // does not throw on replies shorter than the marker.
        final String substring = values[0].substring(6);
        if(substring.startsWith("<result>10</result>")) {
            identification.apiClient.getClass();
            if ( ( identification.progressDialog != null ) && identification.progressDialog.isShowing() )
                identification.progressDialog.dismiss();
            identification.finish();
        }
        else {
            // The tag is searched in an upper-cased copy, so coment, COMENT or mixed case all
            // match. The text passed to tagContent is taken from the original-case reply.
            final String upper = substring.toUpperCase();
            final String upperCase = "coment".toUpperCase();
            int end = -1;
            final int start = GeneratedOutlineSupport.indexOfTag("<", upperCase, ">", upper);
            // The closing tag is looked for only after the opening tag is found. Otherwise end
            // stays -1 and comment stays empty.
            if (start > -1) {
                end = GeneratedOutlineSupport.indexOfTagFrom("</", upperCase, ">", upper, start);
            }
            String comment = "";
            if ((end > -1) && (GeneratedOutlineSupport.tagContentLength(upperCase, start, 2, end) != 0)) {
                comment = GeneratedOutlineSupport.tagContent(upperCase, start, 2, substring, end);
            }
            String error = comment;
            if (error.length() < 1) {
                error = substring;
            }
            identification.sessionStore.showError(error, "", identification);
            identification.apiClient.getClass();
            identification.progressDialog.dismiss();
        }
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
