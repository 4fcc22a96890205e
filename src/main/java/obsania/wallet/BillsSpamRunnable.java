/*
 * Background job that puts an OCSBL request, built from the stored phone, password and PIN code,
 * into the screen's text and starts a fresh BillsRequestTask on that screen.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class BillsSpamRunnable implements Runnable{
	
	final BillsRequestTask host;
	
	BillsSpamRunnable(BillsRequestTask h){
		host = h;
	}
	
	@Override
	public void run() 
    {
		try{
            host.screen.text = "";
            host.screen.text = "OCSBL"+host.screen.prefs.getString("phone", "")+"$|$"+host.screen.prefs.getString("pass", "")+"$|$"+host.screen.prefs.getString("pincode", "")+"$|$"+host.screen.prefs.getString("phone", "")+"##";
            new BillsRequestTask(host.screen).execute("");
            
            try {
    			Thread.sleep(500);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
            // If the bills adapter is still missing after half a second, the connection counts as
            // failed: an error toast is shown and the progress dialog is dismissed.
            if(host.screen.billsAdapter == null)
            {
            	Toast.makeText(host.screen.activity, R.string.errorconnect, Toast.LENGTH_LONG).show();
            	host.screen.progressDialog.dismiss();
            	try {
        			Thread.sleep(2000);
        		} catch (InterruptedException e) {
        			e.printStackTrace();
        		}
            }
		}catch(Exception e){
			Log.e("Error ", e.toString());
		}
        
    }

}
