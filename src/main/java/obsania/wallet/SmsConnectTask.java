/*
 * Sends the device IMEI over TCP and handles the server's answer for the SMS login step, with
 * replies arriving through CardProgressForwarder and publishProgress. On success it saves the
 * returned credentials in the login table and in preferences, then replaces this activity with the
 * PinCode screen with auth set to true. Otherwise it re-enables the input, shows the server's
 * comment and stops the client.
 */
package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

public class SmsConnectTask extends AsyncTask<String,String,TcpClient> {
	
	
	final SMSActivity activity;
	
	
	public SmsConnectTask(SMSActivity smsActivity) {
		activity = smsActivity;	
	}

	@Override
	protected TcpClient doInBackground(String... message) {

		// A client left from an earlier request is stopped before a new one replaces it.
		if(activity.apiService != null) activity.apiService.stopClient();
		activity.apiService = null;
		
		activity.apiService = new TcpClient(activity.preferences.getString("ipaddress", ""), Integer.parseInt(activity.preferences.getString("port", "")), activity.deviceImei, new CardProgressForwarder(this));
		try {
			activity.apiService.sendRequest();
		}
		catch (Exception e) {
			Log.e("TCP", "C: Error", e);
		}
		
		return null;
	}
	@Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        
        
        activity.showProgress(false);
        
        // Six leading characters are removed from every reply before the result marker is checked.
        String line = values[0].substring(6);
        
        if (line.startsWith("<result>10</result>"))
        {
			activity.apiService.stopClient();
            DatabaseHelper dh = new DatabaseHelper(activity,"ObsaNiaWallet.db",null,WelcomeActivity.dbVersion);
            dh.createUserTables();
            TagExtractor tg = new TagExtractor();
            
            // The delete removes any earlier row for this phone before the insert. Single quotes
            // are doubled so each value stays inside its SQL string literal, so a'b becomes a''b.
            dh.execute("delete from login where phone='"+tg.extractTag("ph", line, "").replace("'", "''")+"'");
            dh.execute("insert into login(loginstatus,phone,password,accessid,statuspin,pincode) values('0','"+
	    			tg.extractTag("ph", line, "").replace("'", "''")
	    			+"','"+
	    			tg.extractTag("ps", line, "").replace("'", "''")
	    			+"','"+
	    			tg.extractTag("ad", line, "").replace("'", "''")
	    			+"','"+
	    			tg.extractTag("sp", line, "").replace("'", "''")
	    			+"','"+
	    			tg.extractTag("pc", line, "").replace("'", "''")
	    			+"')");
            
			// commit writes synchronously, so the PIN status, password and PIN code are saved
			// before the PinCode screen starts.
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("statuspin", tg.extractTag("sp", line, ""));
			editor.putString("pass", tg.extractTag("ps", line, ""));
			editor.putString("pincode", tg.extractTag("pc", line, ""));
			editor.commit();
			
			Intent myIntent = new Intent(activity, PinCode.class);
			myIntent.putExtra("auth", "true");
 
			activity.finish();                                   
			activity.startActivity(myIntent);
        	
        }
        else
        {
        	   	
        	activity.sendButton.setEnabled(true);
        	activity.smsInput.setEnabled(true);
        	activity.showProgress(false);
        	int idx, idx2;
        	
        	// Text between the <COMENT> tags is shown as the error message
        	String tfind = "coment";
        	String resText="";

        	String buffer = line.toUpperCase();
        	String find = tfind.toUpperCase();

        	// The error text sits between <COMENT> tags, matched case-insensitively; if the tag is
        	// empty or absent, the whole line is shown.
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
        	
        	activity.dialogs.showError(resText, "", activity);
        	
        	activity.apiService.stopClient();
		}
    }

	// The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
	void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
