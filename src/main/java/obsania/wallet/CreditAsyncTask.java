/*
 * Sends the request held in WalletCredit.lastTitle over a TcpClient and turns the reply into the
 * user's card list. doInBackground builds the client from the saved ipaddress and port, keeps it
 * in the static WalletCredit.pendingCallback and sends the request. Replies come back through
 * TcpProgressForwarder and publishProgress(String) to onProgressUpdate, which runs on the UI
 * thread. When the result is 10, the cards replace this phone's rows in table crd, fill
 * WalletCredit's parallel item lists, and the screen finishes. Any other result shows the server's
 * comment.
 */
package obsania.wallet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;
import com.android.tools.r8.GeneratedOutlineSupport;


public class CreditAsyncTask extends AsyncTask<String, String, TcpClient>{  
final WalletCredit credit;              
  @Override  
  protected void onProgressUpdate(String... values) {  
      super.onProgressUpdate(values);  
      credit.progressDialog.dismiss();  
      // The first six characters of each reply are dropped before parsing, so a reply shorter than
      // six characters throws here.
      String responseString = values[0].substring(6);
  	  ResponseParser rparser = GeneratedOutlineSupport.parseResponse("RESPONSE",responseString);
         // Only the result code "10" counts as success; every other code, including a missing tag,
         // takes the message branch at the end.
         if ((rparser.extractTag("result", responseString, "")).equals("10")) {
     	  	  String sources = rparser.extractTag("bals", responseString, "");
     	  	  // String.split always returns at least one element (an empty "bals" gives one empty
     	  	  // entry), so the branch below always runs.
     	  	  String[] cardsInfo = sources.split("@!@");
     	  	  try {
     			  // The installed versionCode is used as the database version; if the lookup
     			  // fails, resultValue keeps whatever it held before.
     			  WalletCredit.resultValue = credit.getApplicationContext().getPackageManager().getPackageInfo(credit.getPackageName(), 0).versionCode;
     		  } catch (PackageManager.NameNotFoundException e) {
     			  e.printStackTrace();
     		  }
     		CardDatabaseHelper cardDatabase = new CardDatabaseHelper(credit, "ObsaNiaWallet.db", null, WalletCredit.resultValue);
     		cardDatabase.createUserTables();
            WalletCredit.pendingCallback.getClass();
        	if (cardsInfo.length > 0) {
     		            // Every stored card for this phone is deleted first, so the inserts below
     		            // replace the list instead of adding duplicates.
     		            StringBuilder sbPrepare = GeneratedOutlineSupport.newBuilder("delete from crd where phone=");
     		            DatabaseUtils.appendEscapedSQLString(sbPrepare, credit.prefs.getString("phone", ""));
     		            cardDatabase.execute(sbPrepare.toString());
     	        		int numWallets = 0;
     	        		for (int i = 0; i < cardsInfo.length; i++) {
     	        			final String mesBag = cardsInfo[i].toString();
     	                	String pnString = rparser.extractTag("pn", mesBag, "");
     	                	// Entries without a "pn" tag add nothing and are not counted, which is
     	                	// how an empty or malformed reply ends up in the error row below.
     	                	if (pnString.length() > 0) {
     	                		numWallets++;
     	                    	 String nString = rparser.extractTag("n", mesBag, "");
     	                    	 String aString = rparser.extractTag("a", mesBag, "");
     	                    	 String cnString = rparser.extractTag("cn", mesBag, "");
     	                    	 String pnString1 = rparser.extractTag("pn", mesBag, "");
     	                    	 String eString = rparser.extractTag("e", mesBag, "");
     	                    	 String cvString = rparser.extractTag("cv", mesBag, "");
     	                    	 String mnString = rparser.extractTag("m", mesBag, "");
     	                    	 String bString = rparser.extractTag("b", mesBag, "");
     	                    	 String yString = rparser.extractTag("y", mesBag, "");
     	                    	 String nikString = rparser.extractTag("nik", mesBag, "");
     	                    	 String bankString = rparser.extractTag("bank", mesBag, "");
     	                    	 // masked card: first four digits, nickname, last four digits
     	                    	 StringBuilder sbVcard = new StringBuilder();
     	                    	 GeneratedOutlineSupport.appendRange(pnString1, 0, 4, sbVcard, "*");
     	                    	 // The last-four tail needs pn to have at least four characters; a
     	                    	 // shorter one throws StringIndexOutOfBoundsException.
     	                    	 String Vcard = sbVcard.append(nikString).append("*").append(pnString1.substring(pnString1.length()-4)).toString();
     	                          	// Each kept card adds exactly one entry to each of these
     	                          	// eleven lists, so a single position refers to the same card
     	                          	// in all of them.
     	                          	credit.cardItems.add(nString);
     	                        	credit.bankItems.add(aString);
     	                        	credit.walletItems.add(bString);
     	                        	credit.historyItems.add(cnString);
     	                        	credit.rateItems.add(Vcard);
     	                        	credit.detailItems.add(eString);
     	                        	credit.noticeItems.add(cvString);
     	                        	credit.linkItems.add(mnString);
     	                        	credit.tokenItems.add(yString);
     	                        	credit.recentItems.add(nikString);
     	                        	credit.archiveItems.add(bankString);
     	                        	// The "y" tag sets the mycard column: "L" stores 1, "Q" stores
     	                        	// 2, and anything else, including empty, stores 0.
     	                        	String qrstatus = "0";
     	                        	if (yString.equals("L")) { qrstatus = "1"; }
     	                        	else { if (yString.equals("Q")) { qrstatus = "2"; } }
     	                        	
     	                        	// The values in rowValues must stay in the same order as this
     	                        	// column list. Each value is quoted with
     	                        	// appendEscapedSQLString, and a null is stored as the text
     	                        	// 'null'.
     	                        	StringBuilder sbString = GeneratedOutlineSupport.newBuilder("insert into crd(phone,account,name,saldok,code,pan,pand,exp,mn,mycard,nik,bank) values(");
     	                        	String[] rowValues = {credit.prefs.getString("phone", ""), aString, nString, bString, cvString, cnString, Vcard, eString, mnString, qrstatus, nikString, bankString};
     	                        	for (int k = 0; k < rowValues.length; k++) {
     	                        		if (k > 0) { sbString.append(","); }
     	                        		DatabaseUtils.appendEscapedSQLString(sbString, rowValues[k] == null ? "null" : rowValues[k]);
     	                        	}
     	                        	sbString.append(")");
     	                        	cardDatabase.execute(sbString.toString());
     	                    }
     	        		}
     	        		// If no entry had a pan, one row goes into each list instead: the comment,
     	        		// or the whole reply when there is none, as its name, and "error" as its
     	        		// bank item.
     	        		if (numWallets < 1) {
      	        			String strcoment = rparser.extractTag("coment", responseString, "");
      	        			if (strcoment.length() < 1) { strcoment = responseString; }
						credit.cardItems.add(strcoment);
						credit.bankItems.add("error");
						credit.walletItems.add("");
						credit.historyItems.add("");
						credit.rateItems.add("");
						credit.detailItems.add("");
						credit.noticeItems.add("");
						credit.linkItems.add("");
						credit.tokenItems.add("");
						credit.recentItems.add("");
						credit.archiveItems.add("");
                     } 	
     	        		try { 
     	        		// A non-empty "articul" extra leads to MenuHome, otherwise to MyCards. If
     	        		// the extra is absent, getStringExtra returns null, the exception is
     	        		// caught, and neither screen is opened.
     	        		if (credit.getIntent().getStringExtra("articul").length() > 0) {
     			    	Intent intent1 = new Intent(credit.activity, MenuHome.class);
     			    	credit.startActivity(intent1);
     	        	      	Intent resultIntent = new Intent();
     	        	      	credit.setResult(Activity.RESULT_OK, resultIntent);
     	        	      	credit.finish();
           	        		
     	        		} else {
     			    	Intent intent1 = new Intent(credit.activity, MyCards.class);
     			    	credit.startActivity(intent1);
     	        	      	Intent resultIntent = new Intent();
     	        	      	credit.setResult(Activity.RESULT_OK, resultIntent);
     	        	      	credit.finish();
     	        		}
		    	       	} catch (Exception e) {
		    	       	e.printStackTrace(); } 
     	        }
    		    	// This result-and-finish also runs after both navigation cases above and after
    		    	// a caught exception, so a successful reply always closes WalletCredit.
    		    	Intent resultIntent1 = new Intent();
    		    	credit.setResult(Activity.RESULT_OK, resultIntent1);
    		    	credit.finish();   
     	        } else { 
            	// A failed result shows the server's "coment", or the raw reply when that is
            	// empty.
            	String strcoment = rparser.extractTag("coment", responseString, "");
            	if (strcoment.length() < 1) { strcoment = responseString; }
     	      	credit.helper.showMessage(strcoment, "", credit.activity);
     	        }
         
          WalletCredit.pendingCallback.getClass();
          // The pull-to-refresh spinner is stopped after both outcomes.
          credit.refreshLayout.setRefreshing(false);
   }

public CreditAsyncTask(WalletCredit walletCredit) {
	credit = walletCredit;
}

@Override
protected TcpClient doInBackground(String... values) {
	// The client is kept in a static field shared through WalletCredit. Integer.parseInt runs
	// before the try, so a missing or non-numeric port fails the task here.
	WalletCredit.pendingCallback = null; 	
	WalletCredit.pendingCallback = new TcpClient(credit.prefs.getString("ipaddress",""), Integer.parseInt(credit.prefs.getString("port","")), credit.lastTitle,
    		new TcpProgressForwarder(this)
    		);
    try {

    	// A send error is logged and the progress dialog closed; in that case onProgressUpdate
    	// never runs.
    	WalletCredit.pendingCallback.sendRequest();
    } catch (Exception e) {

        Log.e("TCP", "C: Error", e);
        credit.progressDialog.dismiss();
    }
  
    // The task's result is never used; all work on the reply happens in onProgressUpdate.
    return null;
}

  // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
  void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
