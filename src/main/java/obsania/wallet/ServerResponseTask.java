/*
 * Fetches the user's cards and account data over TCP and applies the reply on the UI thread.
 * doInBackground builds a TcpClient from the stored host and port and sends the request. Replies
 * return through ResponseProgressForwarder into publishProgress and then onProgressUpdate. A
 * successful reply can rewrite the login, profile, operator and card tables, refresh service
 * entries in shared preferences and fill eleven static WalletHomeFragment lists that stay
 * index-aligned. A failed reply clears the stored pin and shows either an update dialog or an
 * error.
 */
package obsania.wallet;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;


import java.util.Map;
import com.android.tools.r8.GeneratedOutlineSupport;

public class ServerResponseTask extends AsyncTask<String, String, String> {

	final MyCards cards;
	public ServerResponseTask(MyCards cards) {
		super();
		this.cards =cards;
	}

    @Override
    protected String doInBackground(String... message) {

        // Any previous client is dropped, so each run talks through a new TcpClient stored in
        // cards.cardAdapter.
        if(cards.cardAdapter !=null){
            cards.cardAdapter = null;
        }

        // The port preference must hold digits: Integer.parseInt of the empty default throws
        // NumberFormatException here, outside the try, before any request is sent.
        cards.cardAdapter = new TcpClient(
                cards.prefs.getString("ipaddress",""),
                Integer.parseInt(cards.prefs.getString("port","")),
                cards.sessionState,
                new ResponseProgressForwarder(this)
        );
        try {
            // A failure while sending is only logged, and the spinner is closed.
            cards.cardAdapter.sendRequest();
        }  catch (Exception e) {
            Log.e("TCP", "C: Error", e);
            cards.progressDialog.dismiss();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        // Runs on the UI thread for each forwarded reply; the spinner closes as soon as any reply
        // arrives.
        cards.progressDialog.dismiss();
        // The first six characters are dropped before tags are read; a reply shorter than six
        // characters throws StringIndexOutOfBoundsException.
        String resultMessage = progress[0].substring(6);

        // Extract tags using helper
        TagExtractor h = GeneratedOutlineSupport.parseResponse("RESPONSE", resultMessage);
        // Result 10 is the success path. Inside it, z 10 only shows a message and blc 10 shows a
        // message and then fetches again; every other case goes to full parsing.
        if(h.extractTag("result",resultMessage,"").equals("10")) {
            if (h.extractTag("z",resultMessage,"").equals("10")) {
                String pendingOperationComment = h.extractTag("coment",resultMessage,"");
                // An empty coment falls back to the whole reply text, so the message is empty only
                // when the reply is.
                if(pendingOperationComment.length()<1) pendingOperationComment = resultMessage;
                cards.messageHelper.showError(
                        pendingOperationComment,
                        "",
                        cards.activity
                );
            }
            else if (h.extractTag("blc",resultMessage,"").equals("10")) {
                String pendingOperationComment = h.extractTag("coment",resultMessage,"");
                if(pendingOperationComment.length()<1) pendingOperationComment = resultMessage;
                cards.progressDialog.dismiss();
                cards.messageHelper.showError(
                        pendingOperationComment,
                        "", cards.activity);
                // и сразу же запросим еще список счетов
                Thread thread = new Thread(new MyCardsRequestRunnable(this));
                thread.start();
            }
            else {
                String pendingOperationComment = h.extractTag("coment",resultMessage,"");
                if(pendingOperationComment.length()<1) pendingOperationComment = resultMessage;
                // A comment containing the wait-for-SMS text is only shown; nothing is parsed,
                // saved or cleared.
                if (pendingOperationComment.indexOf("Ждите смс") >= 0) {
                    cards.messageHelper.showError(
                            pendingOperationComment,
                            "", cards.activity);
                } else {
                    // Try to parse multiple cards
                    // for this we break everything into internal variables
                    WalletHomeFragment.pendingItemsFirst.clear();
                    WalletHomeFragment.pendingItemsThird.clear();
                    WalletHomeFragment.pendingItemsSecond.clear();
                    WalletHomeFragment.pendingItemsFourth.clear();
                    WalletHomeFragment.pendingItemsFifth.clear();
                    WalletHomeFragment.pendingItemsSixth.clear();
                    WalletHomeFragment.pendingItemsSeventh.clear();
                    WalletHomeFragment.pendingItemsEighth.clear();
                    WalletHomeFragment.pendingItemsEleventh.clear();
                    WalletHomeFragment.pendingItemsNinth.clear();
                    WalletHomeFragment.pendingItemsTenth.clear();

                    // attributesText is everything after the first <result>10</result>. For a
                    // reply starting <result>10</result><bals>, index is 0 + 19 = 19, so parsing
                    // starts at <bals>.
                    int index = resultMessage.indexOf("<result>10</result>");
                    index += "<result>10</result>".length();
                    String attributesText = resultMessage.substring(index,resultMessage.length());
                    String cardDataRegionAll = h.extractTag("bals",attributesText,"");

                    // and sub-service
                    String subServiceAll = h.extractTag("serv",attributesText,"");

                    // Card and service records are separated by @!@. A region without a separator
                    // yields one item, and an empty region yields one empty item with no pn tag.
                    String[] cardItem = cardDataRegionAll.split("@!@");
                    String[] srvItems = subServiceAll.split("@!@");
                    TagExtractor tag = new TagExtractor();
                    DatabaseHelper dbHelper = new DatabaseHelper(
                            cards,
                            "ObsaNiaWallet.db",
                            null,
                            MyCards.dbVersion

                    );
                    // Both create calls come before every delete and insert that follows in this
                    // branch.
                    dbHelper.createUserTables();
                    dbHelper.createOperatorTables();
                    String accountRegion = h.extractTag("indf",attributesText,"");
                    SharedPreferences.Editor prefsEditor = cards.prefs.edit();
                    // Only when an indf block is present are the login, account and profile rows
                    // replaced. The new login row has loginstatus 1 and takes its other values
                    // from tags ph, ps, ad, sp, pc and vr, in column order.
                    if (accountRegion.length() > 0) {
                        dbHelper.getWritableDatabase().execSQL("delete from login");
                        dbHelper.getWritableDatabase().execSQL("delete from account");
                        dbHelper.getWritableDatabase().execSQL("delete from profile");
                        String accountSql = "insert into login(loginstatus,phone,password,accessid,statuspin,pincode,version) values(" +
                                "'1','" + escapeSql(h.extractTag("ph", accountRegion, "")) + "'," +
                                "'" + escapeSql(h.extractTag("ps", accountRegion, "")) + "'," +
                                "'" + escapeSql(h.extractTag("ad", accountRegion, "")) + "'," +
                                "'" + escapeSql(h.extractTag("sp", accountRegion, "")) + "'," +
                                "'" + escapeSql(h.extractTag("pc", accountRegion, "")) + "'," +
                                "'" + escapeSql(h.extractTag("vr", accountRegion, "")) + "'" +
                                ")";
                        dbHelper.execute(accountSql);

                        // Column f receives one composite string: with ln A, inn 123 and addr B
                        // the value is <f>A</f><i>123</i><a>B</a>.
                        String profileSql = "insert into profile(phone,f,i,o,birthday,gender,p,img,Accessid) values(" +
                                "'" + escapeSql(h.extractTag("ph", accountRegion, "")) + "'," +
                                "'<f>" + escapeSql(h.extractTag("ln", accountRegion, "")) + "</f>" +
                                "<i>" + escapeSql(h.extractTag("inn", accountRegion, "")) + "</i>" +
                                "<a>" + escapeSql(h.extractTag("addr", accountRegion, "")) + "</a>'," +
                                "'" + escapeSql(h.extractTag("nn", accountRegion, "")) + "'," +
                                "'" + escapeSql(h.extractTag("mn", accountRegion, "")) + "'," +
                                "'" + escapeSql(h.extractTag("b", accountRegion, "")) + "'," + // день рожд.
                                "'" + escapeSql(h.extractTag("g", accountRegion, "")) + "'," +
                                "'" + escapeSql(h.extractTag("p", accountRegion, "")) + "',''," +
                                "'" + escapeSql(h.extractTag("ad", accountRegion, "")) + "'" + // ИД
                                ")";
                        dbHelper.execute(profileSql);

                        // The same account values are copied into shared preferences, and pin is
                        // stored as an empty string.
                        prefsEditor.putString("statuspin", h.extractTag("sp", accountRegion, ""));
                        prefsEditor.putString("pass", h.extractTag("ps", accountRegion, ""));
                        prefsEditor.putString("pincode", h.extractTag("pc", accountRegion, ""));
                        prefsEditor.putString("verok", h.extractTag("vercoment", accountRegion, ""));
                        prefsEditor.putString("pin", "");
                        prefsEditor.putString("f", h.extractTag("ln", accountRegion, ""));
                        prefsEditor.putString("imy", h.extractTag("nn", accountRegion, ""));
                        prefsEditor.putString("p", h.extractTag("p", accountRegion, ""));
                    }
                    String isOperator = h.extractTag("operator",attributesText,"");
                    // Operator data is applied only when operator is ok. The version goes to prefs
                    // and to the login row whose phone matches the reply's ph tag, then
                    // WalletHelper saves the operators from the same text.
                    if(isOperator.equals("ok")) {
                        String version = h.extractTag("ver",attributesText,"");
                        prefsEditor.putString("version", version);
                        dbHelper.execute("update login set version='" + escapeSql(h.extractTag("ver",attributesText,"")) + "' where phone='" +	escapeSql(h.extractTag("ph",attributesText,"")) + "'");
                        WalletHelper operatorHelper = new WalletHelper();
                        operatorHelper.saveOperators(attributesText, cards.activity);
                    }
                    String changed = h.extractTag("bill",attributesText,"");
                    // With bill ok the whole crd table is emptied before
                    // messageHelper.saveAccounts writes accounts from the reply.
                    if (changed.equals("ok")) {
                        dbHelper.getWritableDatabase().execSQL("delete from crd");
                        cards.messageHelper.saveAccounts(attributesText, cards.activity);
                    }
                    // Update services
                    if (subServiceAll.length() > 0) {
                        // Every key that starts with lowercase srv is removed before the new set
                        // is written; SRV differs in case, so it is only overwritten.
                        Map<String, ?> keys = cards.prefs.getAll();
                        for (Map.Entry<String, ?> entry : keys.entrySet()) {
                            if(entry.getKey().startsWith("srv")) prefsEditor.remove(entry.getKey());
                        }
                        int counter =0;
                        for (int i = 0; i < srvItems.length; i++) {
                            if(srvItems[i].trim().length()>0){
                                // Keys use the item position i, not counter, so blank items leave
                                // gaps: items A, blank, B give srvtitle0 and srvtitle2, with SRV
                                // set to 2.
                                prefsEditor.putString("srvtitle" + i, h.extractTag("t",srvItems[i],""));
                                prefsEditor.putString("srvdescr" + i, h.extractTag("d",srvItems[i],""));
                                prefsEditor.putString("srvurl_img" + i, h.extractTag("im",srvItems[i],""));
                                prefsEditor.putString("srvurl" + i, h.extractTag("uw",srvItems[i],""));
                                counter++;
                            }

                        }
                        prefsEditor.putInt("SRV", counter);
                    }
                    // One commit writes all preference changes from this branch before the card
                    // items are parsed.
                    prefsEditor.commit();

                    // An empty card array, as from a region made only of separators, leads to an
                    // error row. The exception is when the wait-for-SMS text occurs past position
                    // 1 of the comment; then the comment is shown as a message.
                    if (cardItem.length <= 0) {
                        if (pendingOperationComment.length() < 1) pendingOperationComment = attributesText;
                        if (pendingOperationComment.indexOf("Ждите смс") > 1) {
                            cards.messageHelper.showError(
                                    pendingOperationComment,
                                    "", cards.activity);
                        } else {
                            // show error message
                            WalletHomeFragment.pendingItemsFirst.clear();
                            WalletHomeFragment.pendingItemsThird.clear();
                            WalletHomeFragment.pendingItemsSecond.clear();
                            WalletHomeFragment.pendingItemsFourth.clear();
                            WalletHomeFragment.pendingItemsFifth.clear();
                            WalletHomeFragment.pendingItemsSixth.clear();
                            WalletHomeFragment.pendingItemsSeventh.clear();
                            WalletHomeFragment.pendingItemsEighth.clear();
                            WalletHomeFragment.pendingItemsEleventh.clear();
                            WalletHomeFragment.pendingItemsNinth.clear();
                            WalletHomeFragment.pendingItemsTenth.clear();
                            // The error row puts the comment in the first list and error in the
                            // third, with empty strings elsewhere to keep all lists the same
                            // length.
                            WalletHomeFragment.pendingItemsFirst.add(pendingOperationComment);
                            WalletHomeFragment.pendingItemsThird.add("error");
                            WalletHomeFragment.pendingItemsSecond.add("");
                            WalletHomeFragment.pendingItemsFourth.add("");
                            WalletHomeFragment.pendingItemsFifth.add("");
                            WalletHomeFragment.pendingItemsSixth.add("");
                            WalletHomeFragment.pendingItemsSeventh.add("");
                            WalletHomeFragment.pendingItemsEighth.add("");
                            WalletHomeFragment.pendingItemsEleventh.add("");
                            WalletHomeFragment.pendingItemsNinth.add("");
                            WalletHomeFragment.pendingItemsTenth.add("");
                        }
                    } else {
                        // Rows for the current phone are removed before the fresh set is inserted,
                        // so a repeated refresh does not duplicate cards.
                        dbHelper.execute("delete from crd where phone='" + escapeSql(cards.phone) + "'");
                        int counter = 0;
                        for (int i = 0; i < cardItem.length; i++) {
                            String currentCardData = cardItem[i].toString();
                            // xml data
                            if(tag.extractTag("pn", currentCardData,"").length()>0) {
                                counter++;
                                String cardName 	= tag.extractTag("n", currentCardData,"");
                                String accountData 	= tag.extractTag("a", currentCardData,"");
                                String pan	 		= tag.extractTag("cn", currentCardData,"");
                                String phone	 	= tag.extractTag("pn", currentCardData,"");
                                String expiration	= tag.extractTag("e", currentCardData,"");
                                String cardValue	= tag.extractTag("cv", currentCardData,"");
                                String myCard		= tag.extractTag("m", currentCardData,"");
                                String balance 		= tag.extractTag("b", currentCardData,"");
                                String cardType 	= tag.extractTag("y", currentCardData,"");
                                String p 			= tag.extractTag("nik", currentCardData,"");
                                String bank 		= tag.extractTag("bank", currentCardData,"");
                                // pan2 joins the first and last four characters of pn around nik:
                                // pn 9001234567 with nik ab gives 9001*ab*4567. pn needs at least
                                // four characters, or substring throws.
                                String pan2 = phone.substring(0, 4) +"*"+ p +"*"+ phone.substring(phone.length() - 4);
                                WalletHomeFragment.pendingItemsFirst.add(cardName);
                                WalletHomeFragment.pendingItemsThird.add(accountData);
                                WalletHomeFragment.pendingItemsSecond.add(balance);
                                WalletHomeFragment.pendingItemsFourth.add(pan);
                                WalletHomeFragment.pendingItemsFifth.add(pan2);
                                WalletHomeFragment.pendingItemsSixth.add(expiration);
                                WalletHomeFragment.pendingItemsSeventh.add(cardValue);
                                WalletHomeFragment.pendingItemsEighth.add(myCard);
                                WalletHomeFragment.pendingItemsEleventh.add(cardType);
                                WalletHomeFragment.pendingItemsNinth.add(p);
                                WalletHomeFragment.pendingItemsTenth.add(bank);
                                // set type
                                String savecardType = "0";
                                // Card type L maps to 1, Q to 2, and anything else to 0.
                                if(cardType.equals("L")) savecardType = "1";
                                else if(cardType.equals("Q")) savecardType = "2";
                                // Values follow the column list by position: myCard goes into
                                // column mn, the type code into mycard, and nik into nik.
                                String insertCard = "insert into crd(phone,account,name,saldok,code,pan,pand,exp,mn,mycard,nik,bank)" +
                                        "values('"+ escapeSql(cards.phone)+ "','"+ escapeSql(accountData)+"','"+escapeSql(cardName)+"','"+ escapeSql(balance) +"','"+ escapeSql(cardValue)+"','"+ escapeSql(pan)+"','" +
                                        escapeSql(pan2)+ "','" + escapeSql(expiration) +"','"+ escapeSql(myCard) +"','"+ savecardType +"','"+ escapeSql(p) +"','"+ escapeSql(bank) +"')";
                                dbHelper.execute(insertCard);
                            }
                        } // end cards parser loop
                        // When no item had a pn tag, one error row is appended; the lists were
                        // cleared earlier, so it is the only row.
                        if(counter < 1) {
                            if (pendingOperationComment.length() < 1) pendingOperationComment = attributesText;
                            // show error message
                            WalletHomeFragment.pendingItemsFirst.add(pendingOperationComment);
                            WalletHomeFragment.pendingItemsThird.add("error");
                            WalletHomeFragment.pendingItemsSecond.add("");
                            WalletHomeFragment.pendingItemsFourth.add("");
                            WalletHomeFragment.pendingItemsFifth.add("");
                            WalletHomeFragment.pendingItemsSixth.add("");
                            WalletHomeFragment.pendingItemsSeventh.add("");
                            WalletHomeFragment.pendingItemsEighth.add("");
                            WalletHomeFragment.pendingItemsEleventh.add("");
                            WalletHomeFragment.pendingItemsNinth.add("");
                            WalletHomeFragment.pendingItemsTenth.add("");
                        }
                    }
                    dbHelper.close();
                }
            }
            // Every result-10 reply, including the message-only cases, switches to the home tab.
            MenuHome.instance.showHomeTab();

        } else {
            // For any other result, the stored pin is cleared. Then verok 10 offers an update
            // dialog with vercoment as its text, and anything else shows the comment or the raw
            // reply.
            String pendingOperationComment = h.extractTag("coment",resultMessage,"");
            if(pendingOperationComment.length()<1) pendingOperationComment = resultMessage;
            SharedPreferences.Editor prefsEditor = cards.prefs.edit();
		    prefsEditor.putString("pin", ""); // очищаем пин код
		    prefsEditor.commit();
            if(h.extractTag("verok",resultMessage,"").equals("10")) {
                final AlertDialog dialog = new AlertDialog.Builder(
                        cards.activity
                ).create();
                dialog.setMessage(h.extractTag("vercoment",resultMessage,""));

                // Update runs UpdateClickListener and Cancel runs DismissClickListener7; both
                // receive this task.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Обновить", new UpdateClickListener(this));
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Отмена", new DismissClickListener7(this));

                // Show the update dialog
                dialog.show();

                // Change color
                Button button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button2.setTextColor(Color.parseColor("#03418a"));

                Button button3 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button3.setTextColor(Color.parseColor("#03418a"));

                Button button1 = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                button1.setTextColor(Color.parseColor("#03418a"));
            } else {
                cards.messageHelper.showError(
                        pendingOperationComment,
                        "",
                        cards.activity);
            }
        }
        // These run after every branch, so the spinner and the pull-to-refresh indicator stop for
        // each reply.
        cards.progressDialog.dismiss();
        cards.swipeRefresh.setRefreshing(false);

	// A new FinanceRowAdapter is set on each reply, so the list binds again from scratch.
	cards.cardList.setAdapter(new FinanceRowAdapter(
		cards,
                cards.getApplicationContext()));
	}

    // doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        // Example: it's becomes it''s, which SQLite reads back inside quotes as it's.
        return value.replace("'", "''");
    }

	// The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
	void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
