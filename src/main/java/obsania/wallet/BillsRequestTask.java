/*
 * Requests a bill list and rebuilds the five parallel lists on WalletTabBillsSpam from the reply.
 * doInBackground sends the request, replies arrive in onProgressUpdate on the UI thread, the
 * result tag picks a branch, and the grid is then rebound to a fresh adapter.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

public class BillsRequestTask extends AsyncTask<String, String, String>
{

	protected String doInBackground(String... sendData)
	{
		screen.billsAdapter = null;
		// A new service replaces the previous one each run; host and port come from the ipaddress
		// and port preferences, and the port must parse as an int before the try is reached.
		screen.billsAdapter=new ApiService(screen.prefs.getString("ipaddress",""), Integer.parseInt(screen.prefs.getString("port","")), screen.text, new ProgressForwarder2(this));
		try
		{
			screen.billsAdapter.sendRequest();
		}
		catch (Exception e)
		{
			Log.e("TCP", "C: Error", e);
			// On a send failure the dialog is dismissed and the lists and grid stay as they were.
			screen.progressDialog.dismiss();
		}
		return null;
	}

	protected void onProgressUpdate(String... progress)
	{
		super.onProgressUpdate(progress);
		String answer = progress[0];
		// The first six characters of each reply are dropped before parsing, so a reply shorter
		// than six characters throws here.
		answer = answer.substring(6);
		ResponseParser parser = new ResponseParser();
		Log.e("RESPONSE", answer);
		String[] Items;
		Items = answer.split("@!@");
		ResponseParser parserItems = new ResponseParser();
		String result = parser.extractTag("result", answer, "");
		
		// Code 3 leaves the lists untouched, so the grid below is rebuilt from the previous data.
		if (result.equals("3"))
		{
			screen.progressDialog.dismiss();
			String coment = parser.extractTag("coment", answer, "");
			screen.loader.showError(coment, "", screen);
		} 
		else if (result.equals("5"))
		{
			screen.progressDialog.dismiss();
			String coment = parser.extractTag("coment", answer, "");
			screen.loader.showError(coment, "", screen);
			
			// Code 5 empties the lists and then hands follow-up work to BillsSpamRunnable on a new
			// thread.
			screen.titles.clear();
			screen.subtitles.clear();
			screen.icons.clear();
			screen.codes.clear();
			screen.ids.clear();
			new Thread(new BillsSpamRunnable(this)).start();
		}
		else if (result.equals("10"))
		{
			screen.titles.clear();
			screen.subtitles.clear();
			screen.icons.clear();
			screen.codes.clear();
			screen.ids.clear();
			// Each @!@-separated item adds exactly one entry to every list, keeping all five the
			// same length: i title, a subtitle, p icon, c code, t id.
			for (int i = 0; i < Items.length; i++)
			{
			  String Item=Items[i].toString();
			  String tt=parserItems.extractTag("i", Item, "");
			  String ss=parserItems.extractTag("a", Item, "");
			  String img=parserItems.extractTag("p", Item, "");
			  String cod=parserItems.extractTag("c", Item, "");
			  String idn=parserItems.extractTag("t", Item, "");

			  screen.titles.add(tt);
			  screen.subtitles.add(ss);
			  screen.icons.add(img);
			  screen.codes.add(cod);
			  screen.ids.add(idn);
			}
			screen.progressDialog.dismiss();
		} else
		{
			screen.titles.clear();
			screen.subtitles.clear();
			screen.icons.clear();
			screen.codes.clear();
			screen.ids.clear();
			String coment = parser.extractTag("coment", answer, "");
			if (coment.length() >= 1)
				answer = coment;
			// Any other code becomes a single error row, with the comment (or the raw reply when
			// there is none) as subtitle and icon name error.
			screen.titles.add("");
			screen.subtitles.add(answer);
			screen.codes.add("");
			screen.icons.add("error");
			screen.ids.add("");
			screen.progressDialog.dismiss();
		}
		
		screen.refreshLayout.setRefreshing(false);

		// A new adapter is set after every branch so the grid reflects the lists' current
		// contents.
		screen.gridOperation.setAdapter(new BillsSpamAdapter(screen, screen.activity));
	}

	final WalletTabBillsSpam screen;

	public BillsRequestTask(WalletTabBillsSpam activity)
	{
		this.screen = activity;
	}

	// The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
	void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
