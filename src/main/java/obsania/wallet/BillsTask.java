/*
 * Fetches the bill list over TCP on a background thread and rebuilds the seven parallel lists in
 * WalletTabBills from the reply. doInBackground creates a TcpClient from the stored address and
 * port, with a ProgressForwarder7 bound to this task. Replies reach onProgressUpdate through
 * publishProgress, which runs on the UI thread. The reply's result tag picks the branch. Every
 * branch then stops the swipe refresh and gives the grid a new BillHolder.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

public class BillsTask extends AsyncTask<String, String, String> {
    final WalletTabBills bills;
    @Override
    protected String doInBackground(String... params) {
        if (this.bills.listHelper != null) {
            this.bills.listHelper.getClass();
        }
        this.bills.listHelper = null;
        // The stored port must parse as an int. The parse runs before the try, so a bad value is
        // not caught below.
        this.bills.listHelper = new TcpClient(this.bills.preferences.getString("ipaddress", ""), Integer.parseInt(this.bills.preferences.getString("port", "")), this.bills.searchText, new ProgressForwarder7(this));
        try {
            this.bills.listHelper.sendRequest();
        } catch(Exception e) {
            Log.e("TCP", "C: Error", e);
            // A send failure only logs and closes the dialog, so the grid keeps whatever it last
            // showed.
            this.bills.progressDialog.dismiss();
        }
        // Nothing is returned, because all handling of the reply happens in onProgressUpdate.
        return null;
    }
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // The first six characters of each reply are dropped before parsing, so a reply must be at
        // least six characters long or substring throws.
        String response = values[0].substring(6);
        ResponseParser responseParser = new ResponseParser();
        Log.e("RESPONSE", response);
        // The whole reply is split on "@!@", result tag included, so the first record also carries
        // the leading result text.
        String[] strings = response.split("@!@");
        final ResponseParser responseParser1 = new ResponseParser();
        String result = responseParser.extractTag("result", response, "");
        // Result 3 closes the dialog and shows the coment text. The lists are not cleared, so the
        // grid is rebuilt from the previous data.
        if(result.equals("3")) {
            this.bills.progressDialog.dismiss();
            this.bills.helper.showError(responseParser.extractTag("coment", response, ""), "", bills);
        } else if(result.equals("5")) {
            this.bills.progressDialog.dismiss();
            this.bills.helper.showError(responseParser.extractTag("coment", response, ""), "", bills);

            this.bills.allArticuls.clear();
            this.bills.allTypeCodes.clear();
            this.bills.allSums.clear();
            this.bills.allPhones.clear();
            this.bills.articuls.clear();
            this.bills.typeCodes.clear();
            this.bills.sums.clear();


            Thread worker = new Thread(new BillsRequestRunnable(this));
            worker.start();
        } else if(result.equals("10")) {
            this.bills.allArticuls.clear();
            this.bills.allTypeCodes.clear();
            this.bills.allSums.clear();
            this.bills.allPhones.clear();
            this.bills.articuls.clear();
            this.bills.typeCodes.clear();
            this.bills.sums.clear();
            for(int j=0; j < strings.length; j++) {
                String item = strings[j].toString();
                this.bills.allArticuls.add(responseParser1.extractTag("i",item,""));
                this.bills.allTypeCodes.add(responseParser1.extractTag("a",item,""));
                this.bills.allSums.add(responseParser1.extractTag("p",item,""));
                this.bills.allPhones.add(responseParser1.extractTag("c",item,""));
                this.bills.articuls.add(responseParser1.extractTag("t",item,""));
                this.bills.typeCodes.add(responseParser1.extractTag("r",item,""));
                this.bills.sums.add(responseParser1.extractTag("d",item,""));
            }
            this.bills.progressDialog.dismiss();
        } else {
            this.bills.allArticuls.clear();
            this.bills.allTypeCodes.clear();
            this.bills.allSums.clear();
            this.bills.allPhones.clear();
            this.bills.articuls.clear();
            this.bills.typeCodes.clear();
            this.bills.sums.clear();
            String error = responseParser.extractTag("coment", response, "");
            if (error.length() < 1) {
                error = response;
            }
            this.bills.allArticuls.add("");
            this.bills.allTypeCodes.add(error);
            this.bills.allPhones.add("");
            this.bills.articuls.add("");
            this.bills.typeCodes.add("");
            this.bills.sums.add("");
            this.bills.allSums.add("error");
            this.bills.progressDialog.dismiss();
        }
        this.bills.swipeRefresh.setRefreshing(false);
        this.bills.grid.setAdapter(new BillHolder(this.bills, this.bills.hostActivity));
    }
    public BillsTask(WalletTabBills walletTabBills) {
        this.bills = walletTabBills;
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
