/*
 * Background job that puts an OCNBL request, built from the stored phone, password and PIN code,
 * into the fragment's query and starts a NonPayLoadTask for that fragment. After a short wait it
 * reports a connection error if the fragment still has no client; any exception is only logged.
 */
package obsania.wallet;

import android.util.Log;
import android.widget.Toast;

class BillsNonPayRunnable implements Runnable{
	
	final RefreshListener host;
	
	BillsNonPayRunnable(RefreshListener h){
		host = h;
	}
	
	@Override
	public void run() 
    {
		try{
            host.fragment.query = "";
            // Fields are joined with $|$ and ended with ##, and the phone appears both first and
            // last.
            host.fragment.query = "OCNBL"+host.fragment.preferences.getString("phone", "")+"$|$"+host.fragment.preferences.getString("pass", "")+"$|$"+host.fragment.preferences.getString("pincode", "")+"$|$"+host.fragment.preferences.getString("phone", "")+"##";
            new NonPayLoadTask(host.fragment).execute("");
            
            try {
    			Thread.sleep(500);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
            if(host.fragment.listHelper == null)
            {
            	Toast.makeText(host.fragment.hostActivity, R.string.errorconnect, Toast.LENGTH_LONG).show();
            	host.fragment.progressDialog.dismiss();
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
