/*
 * Fetches the operation list for the QR detail screen over TCP. doInBackground replaces any
 * running client, built from the saved address and port, and sends pendingValue. Replies come back
 * through ProgressForwarder into publishProgress and onProgressUpdate. A success reply refills the
 * four parallel operation lists, while any other reply shows an error and stops the client. Both
 * paths end the spinner and rebuild the grid adapter.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

public class QrDetailTask extends AsyncTask<String,String,TcpClient> {
	
	
	final WalletQRdetail detail;
	
	
	public QrDetailTask(WalletQRdetail a) {
		detail = a;
	}

	@Override
	protected TcpClient doInBackground(String... message) {
		if(detail.listHelper != null) detail.listHelper.stopClient();
		detail.listHelper = null;
		// The port preference must be an integer string; Integer.parseInt runs before the try and
		// throws otherwise.
		detail.listHelper = new TcpClient(detail.prefs.getString("ipaddress", ""), Integer.parseInt(detail.prefs.getString("port", "")), detail.pendingValue, new ProgressForwarder(this));
		try {
			detail.listHelper.sendRequest();
		}
		catch (Exception e) {

			Log.e("TCP", "C: Error", e);
			detail.progressDialog.dismiss();
		}
		
		return null;
	}
	@Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        
        
        // The first six characters of every reply are dropped, so a reply must be at least that
        // long.
        String line = values[0].substring(6);
        
        if (line.startsWith("<result>10</result>"))
        {
            detail.operationIds.clear();
            detail.operationDates.clear();
            detail.operationAmounts.clear();
            detail.operationStatuses.clear();
            
            // 19 is the length of the result marker, so parsing starts right after it; records are
            // split on @!@, and tags d, v, b and a fill ids, dates, amounts and statuses.
            line = line.substring(line.indexOf("<result>10</result>")+19);
            String[] splitter = line.split("@!@");
            TagExtractor tg = new TagExtractor();
            for(int i=0; i< splitter.length; i++){
        		String rr = splitter[i];
        		
        		detail.operationIds.add(tg.extractTag("d", rr, ""));
        		detail.operationDates.add(tg.extractTag("v", rr, ""));
        		detail.operationAmounts.add(tg.extractTag("b", rr, ""));
        		detail.operationStatuses.add(tg.extractTag("a", rr, ""));
            }
        	
        }
        else
        {
    	
        	int idx, idx2;
        	
        	// Text between the <COMENT> tags is shown as the error message
        	String tfind = "coment";
        	String resText="";

        	String buffer = line.toUpperCase();
        	String find = tfind.toUpperCase();

        	// The tag is found in an uppercased copy and cut from the original line, so
        	// "xx<coment>Bad</coment>" gives idx 2, idx2 13 and the text Bad; an empty or missing
        	// tag falls back to the whole line.
        	idx = buffer.indexOf("<" + find + ">");
        	if(idx > -1){
        	idx2 = buffer.indexOf("</" + find + ">", idx);
        	if(idx2 > -1){
        	if(tfind.length() + 2 == idx2-idx){
        		resText = "";
        	}
        	else{
        		resText = line.substring(idx + tfind.length() + 2, idx2);
        	}
        	}
        	}
            
        	if (resText.length() < 1) resText = line;
        	
        	
        	detail.utilHelper.showError(resText, "", detail);
        	
        	detail.listHelper.stopClient();
		}
        detail.progressDialog.dismiss();
        detail.refreshLayout.setRefreshing(false);
        
		detail.operationGrid.setAdapter(new QrDetailAdapter(detail, detail));
    }

	// The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
	void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
