/*
 * Sends the request in WalletQRList.pendingValue over a TcpClient kept in listHelper. Replies come
 * back through ProgressForwarderUm and publishProgress(String) to onProgressUpdate on the UI
 * thread. If selectedValue is "ok" or "no", the reply answers a user action and its comment is
 * shown in a dialog. Otherwise a successful reply is parsed into the screen's parallel operator
 * lists. After either outcome, CardsLoadTask runs and the refresh spinner stops.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;
import com.android.tools.r8.GeneratedOutlineSupport;


public class QrListTask extends AsyncTask<String, String, TcpClient>{  
final WalletQRList list;                
  @Override  
  protected void onProgressUpdate(String... values) {  
      super.onProgressUpdate(values);
      // The first six characters of each reply are dropped before parsing, so a reply shorter than
      // six characters throws here.
      String responseString = values[0].substring(6);
            ResponseParser rparser = new ResponseParser();

      // "<result>10</result>" is exactly 19 characters, and the length must be greater than 19. A
      // reply that is only "<result>10</result>" has length 19 and takes the failure branch.
      if (responseString.length() > 19 &&	responseString.substring(0,19).equals("<result>10</result>")) {
      // "ok" and "no" mark the reply to a user action; any other value means a list reload.
      if (list.selectedValue.equals("ok") || list.selectedValue.equals("no")) {
    	  list.listHelper.getClass();
          final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(list).create();
          alertDialog.setMessage(rparser.extractTag("coment",responseString, ""));
 		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
	        new UmDismissClickListener(QrListTask.this));
	        
	        alertDialog.show();
	        // The buttons are recoloured only after show(), because getButton returns them only
	        // once the dialog has been shown.
	        Button newNegativeButton4 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
 	        newNegativeButton4.setTextColor(Color.parseColor("#03418a")); 
 	        Button newPositiveButton4 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
 	        newPositiveButton4.setTextColor(Color.parseColor("#03418a"));
 	        Button newNeutralButton4 = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
 	        newNeutralButton4.setTextColor(Color.parseColor("#03418a"));
		    list.progressDialog.dismiss();
		    // The flag is cleared so the next reply is treated as a list reload.
		    list.selectedValue = "";
      } else {    	  list.listHelper.getClass();
      	  // All operator lists are cleared before refilling, so they start empty and grow
      	  // together.
      	  list.operatorNames.clear();
      	  list.operatorIds.clear();
      	  list.operatorCodes.clear();
   	  	  list.operatorPrices.clear();
      	list.operatorTypes.clear();      	  
       	  int fromPcount = GeneratedOutlineSupport.clearAndFind(list.operatorDates, responseString, "<result>10</result>", 19);
      	  String[] WhatList = GeneratedOutlineSupport.splitFrom(responseString, fromPcount, "@!@");
      	 ResponseParser rparser2 = new ResponseParser();

          String mesValue;
          for (int i = 0; i < WhatList.length; i = GeneratedOutlineSupport.addTagAndAdvance(rparser2, "s", mesValue, "", list.operatorPrices, i, 1)){
           mesValue = WhatList[i].toString();
           // Each entry adds one value to each list, so one index refers to the same operator in
           // all of them. Every type is 0.
           list.operatorTypes.add(Integer.valueOf(0));
           list.operatorDates.add(rparser2.extractTag("id", mesValue, ""));
           list.operatorIds.add(rparser2.extractTag("e", mesValue, ""));
           list.operatorNames.add(rparser2.extractTag("b", mesValue, ""));
           list.operatorCodes.add(rparser2.extractTag("d", mesValue, ""));
           }
       	  }
		    list.progressDialog.dismiss();
      } else { 
      	 String strcoment = rparser.extractTag("coment",responseString, "");
      	 // a refused top-up or cancel shows the bank's reason, as an accepted one shows its reply
      	 if (list.selectedValue.equals("ok") || list.selectedValue.equals("no")) list.utilHelper.showError(strcoment.length() > 0 ? strcoment : responseString, "", list);
      	 list.selectedValue = "";
    	list.listHelper.getClass();
           list.progressDialog.dismiss();
      	list.operatorNames.clear();
      	list.operatorIds.clear();
      	list.operatorCodes.clear();
	  	list.operatorPrices.clear();
      	list.operatorDates.clear();
      	list.operatorTypes.clear();
      	// After a failure, operatorIds holds a single "error" entry and every other list is empty.
      	list.operatorIds.add("error");
         }
      
	    // The card list is reloaded after both success and failure.
	    CardsLoadTask cardsTask = new CardsLoadTask(list);
	    cardsTask.execute("");
		list.refreshLayout.setRefreshing(false);

  }

public QrListTask(WalletQRList walletQRList) {
	list = walletQRList;
}

@Override
protected TcpClient doInBackground(String... arg0) {
	
	// A new client replaces listHelper on each request. Integer.parseInt runs before the try, so a
	// missing or non-numeric port fails the task here.
	list.listHelper = null;  	
    	list.listHelper = new TcpClient(list.prefs.getString("ipaddress",""), Integer.parseInt(list.prefs.getString("port","")), list.pendingValue,
    		new ProgressForwarderUm(QrListTask.this)
    		);
    try {
    	list.listHelper.sendRequest();
    } catch (Exception e) {
        Log.e("TCP", "C: Error", e);
		list.progressDialog.dismiss();
    }
  
    // The result is never used; the reply is handled only in onProgressUpdate.
    return null;
}

  // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
  void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
