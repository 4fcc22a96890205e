/*
 * Synchronises the user's cards: doInBackground sends the currentTitle request through a
 * TcpClient, and each reply reaches onProgressUpdate, which works on static state imported from
 * WalletHomeFragment. A reply whose remainder starts with result 10 either shows its comment, when
 * tag z is 10, or replaces the stored cards for the user's phone and refills ten parallel lists;
 * both then refresh the balance and banner pager. Any other reply clears the saved pin and shows
 * an update prompt or the comment.
 */
package obsania.wallet;

import static obsania.wallet.WalletHomeFragment.*;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import com.android.tools.r8.GeneratedOutlineSupport;


public class CardSyncTask extends AsyncTask<String, String, String>
{
	
	protected String doInBackground(String... sendData)
	{
		sessionHelper = null;
		// Host and port come from the ipaddress and port preferences; the port must parse as an
		// int, and this happens before the try.
		sessionHelper = new TcpClient(prefs.getString("ipaddress",""), Integer.parseInt(prefs.getString("port","")), currentTitle, new BillProgressForwarder(this));
		try
		{
			sessionHelper.sendRequest();
		}
		catch(Exception e)
		{
			loadingDialog.dismiss();
		}
		return null;
	}

	protected void onProgressUpdate(String... progress)
	{
		super.onProgressUpdate(progress);
		String answer = progress[0];
		// Drops a six-character prefix; a reply shorter than six characters throws here.
		answer = answer.substring(6);
		
		ResponseParser parser = new ResponseParser();
		
		// Success needs the reply, after its six-character prefix, to start with exactly this tag;
		// a shorter remainder is treated as a non-success reply.
		if (answer.startsWith("<result>10</result>"))
		{	
		if (parser.extractTag("z", answer, "").equals("10"))
		{
			// The comment replaces the reply text when it is non-empty; otherwise the whole
			// stripped reply is shown.
			String coment = parser.extractTag("coment", answer, "");
			if (coment.length() >= 1)
				answer = coment;
				
			
			socialHelper.showError(answer, "", hostActivity);
		}
		else
		{						
			pendingItemsFirst.clear();
			pendingItemsThird.clear();
			pendingItemsSecond.clear();
			pendingItemsFourth.clear();
			pendingItemsFifth.clear();
			pendingItemsSixth.clear();
			pendingItemsSeventh.clear();
			pendingItemsEighth.clear();
			pendingItemsNinth.clear();
			// 19 is the length of the result-10 tag string; the helper is also handed the tenth
			// list, the one not cleared above, and the text is cut from the index it returns.
			answer = answer.substring(GeneratedOutlineSupport.clearAndFind(pendingItemsTenth, answer, "<result>10</result>", 19), answer.length());
			String[] Items = null;
			
			Items = answer.split("@!@");
			ResponseParser parserItems = new ResponseParser();
			DatabaseHelper cardTable = new DatabaseHelper(hostActivity, "ObsaNiaWallet.db", null, MenuHome.versionCode);
			cardTable.createUserTables();
			int countCards = 0;
			String coment;
			
			if (Items.length > 0)
			{
				// Every stored card for this phone is deleted before the reply's rows are
				// inserted, so the table holds just the cards in this reply.
				cardTable.execute(GeneratedOutlineSupport.newBuilder("delete from crd where phone='").append(escapeSql(userPhone)).append("'").toString());
			for (int i = 0; i < Items.length; i++)
			{
				// each row carries the tags n, a, cn, pn, e, cv, m, b, y, nik and bank
			  String Item=Items[i].toString();
			  String cardPan=parserItems.extractTag("pn", Item, "");
			  // Rows without a pn tag are skipped and not counted.
			  if (cardPan.length()>0)
			  {
				  countCards++;
				  String cardNumber=parserItems.extractTag("n", Item, "");
				  String cardAccount=parserItems.extractTag("a", Item, "");
				  String cardName=parserItems.extractTag("cn", Item, "");
				  String cardNomer=parserItems.extractTag("pn", Item, "");
				  String cardExpire=parserItems.extractTag("e", Item, "");
				  String cardCode=parserItems.extractTag("cv", Item, "");
				  String cardMn=parserItems.extractTag("m", Item, "");
				  String cardSaldo=parserItems.extractTag("b", Item, "");
				  String cardType=parserItems.extractTag("y", Item, "");
				  String cardNik=parserItems.extractTag("nik", Item, "");
				  String cardBank=parserItems.extractTag("bank", Item, "");
				  
				  // Masked label from the first four characters of pn, nik and the last four, e.g.
				  // pn 1234567890123456 with nik main gives 1234*main*3456; a pn shorter than four
				  // characters throws.
				  String qiviNik=cardNomer.substring(0, 4)+"*"+cardNik+"*"+cardNomer.substring(cardNomer.length() - 4);

				  // Index i of every list describes the same card: First n, Second b, Third a,
				  // Fourth cn, Fifth the masked label, Sixth e, Seventh cv, Eighth m, Ninth nik,
				  // Tenth bank.
				  pendingItemsFirst.add(cardNumber);
				  pendingItemsThird.add(cardAccount);
				  pendingItemsSecond.add(cardSaldo);
				  pendingItemsFourth.add(cardName);
				  pendingItemsFifth.add(qiviNik);
				  pendingItemsSixth.add(cardExpire);
				  pendingItemsSeventh.add(cardCode);
				  pendingItemsEighth.add(cardMn);
				  pendingItemsNinth.add(cardNik);
				  pendingItemsTenth.add(cardBank);

				  // mycard is 1 for type L, 2 for type Q and 0 for anything else.
				  int cardQivi=0;
				  if (cardType.equals("L"))
					  cardQivi=1;
				  else if (cardType.equals("Q"))
					  cardQivi=2;
				  
				  // Columns receive: name n, account a, saldok b, code cv, pan cn, pand the masked
				  // label, exp e, mn m, mycard the type flag, nik nik, bank bank; text values pass
				  // through escapeSql.
				  cardTable.execute(GeneratedOutlineSupport.newBuilder("insert into crd(phone,account,name,saldok,code,pan,pand,exp,mn,mycard,nik,bank) values('")
						  .append(escapeSql(userPhone)).append("','")
						  .append(escapeSql(cardAccount)).append("','")
						  .append(escapeSql(cardNumber)).append("','")
						  .append(escapeSql(cardSaldo)).append("','")
						  .append(escapeSql(cardCode)).append("','")
						  .append(escapeSql(cardName)).append("','")
						  .append(escapeSql(qiviNik)).append("','")
						  .append(escapeSql(cardExpire)).append("','")
						  .append(escapeSql(cardMn)).append("','")
						  .append(cardQivi).append("','")
						  .append(escapeSql(cardNik)).append("','")
						  .append(escapeSql(cardBank)).append("')").toString());
			  	}  
			  } 
			  
			  if (countCards<1)
			  {
				  coment = parser.extractTag("coment", answer, "");
					if (coment.length() >= 1)
						answer = coment;
			  }
			}
			else
			{
				pendingItemsFirst.clear();
				pendingItemsThird.clear();
				pendingItemsSecond.clear();
				pendingItemsFourth.clear();
				pendingItemsFifth.clear();
				pendingItemsSixth.clear();
				pendingItemsSeventh.clear();
				pendingItemsEighth.clear();
				pendingItemsNinth.clear();
				pendingItemsTenth.clear();
				coment = parser.extractTag("coment", answer, "");
				if (coment.length() >= 1)
					answer = coment;
				
			}
			// the error row is shown only when no card came back
			if (countCards<1)
			{
			pendingItemsFirst.add(answer);
			pendingItemsThird.add("error");
			pendingItemsSecond.add("");
			pendingItemsFourth.add("");
			pendingItemsFifth.add("");
			pendingItemsSixth.add("");
			pendingItemsSeventh.add("");
			pendingItemsEighth.add("");
			pendingItemsNinth.add("");
			pendingItemsTenth.add("");
			}
		  }
		
		// These steps run for every reply starting with result 10, including the z-is-10 case that
		// just shows a comment.
		loadingDialog.dismiss();
		// The balance is redrawn for the phone stored in preferences.
		showCardBalance(prefs.getString("phone", ""));
		bannerPageListener=new BannerPageListener(bannerPager, bannerAdapter);
		bannerPager.setAdapter(bannerAdapter);
		
		bannerPager.setPageTransformer(false, bannerPageListener);
		
		// Up to ten pages on each side of the current page stay attached.
		bannerPager.setOffscreenPageLimit(10);
		}
	else
	{
		String coment = parser.extractTag("coment", answer, "");
		if (coment.length() < 1)
			coment = answer;

		// The saved pin is cleared on every non-success reply, including when an update is
		// offered; commit writes synchronously.
		SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pin", "");
        editor.commit();
		
		// verok 10 turns the reply into an update prompt carrying the vercoment text instead of a
		// plain error.
		if (parser.extractTag("verok", answer, "").equals("10"))
		{
			androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(hostActivity).create();
			alert.setMessage(parser.extractTag("vercoment", answer, ""));
			alert.setButton(-1, "Обновить", new UpdateClickListener(this));
			alert.setButton(-2, "Отмена", new DismissDialogListener22(this));
			alert.show();
			// Buttons are coloured after show() because AlertDialog.getButton returns them once
			// the dialog has been shown.
			GeneratedOutlineSupport.tintButtonAndGet("#03418a", GeneratedOutlineSupport.tintButtonAndGet("#03418a", alert.getButton(DialogInterface.BUTTON_NEGATIVE), alert, DialogInterface.BUTTON_POSITIVE), alert, DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
			
		}
		else
			socialHelper.showError(coment, "", hostActivity);		  

		  loadingDialog.dismiss();
	}

	}

	/**
	 * For example O'Brien becomes O''Brien; null stays null, and StringBuilder then appends the
	 * text null.
	 */
	private static String escapeSql(String value)
	{
		// doubles single quotes so the value stays inside its quoted SQL literal
		return value == null ? null : value.replace("'", "''");
	}

	// The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
	void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
