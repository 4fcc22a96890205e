/*
 * Loads a bill list for WalletTabBillsNonPay. The request in pay.query goes out over a TcpClient
 * in the background, and each reply returns through ProgressForwarderUp to onProgressUpdate. There
 * the result code decides whether six parallel lists on the screen are refilled, cleared or left
 * alone. After every reply the refresh spinner stops and the grid gets a new NonPayBillsAdapter.
 */
package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

public class NonPayLoadTask extends AsyncTask<String, String, String> {

    final WalletTabBillsNonPay pay;

    public NonPayLoadTask(WalletTabBillsNonPay pay) {
        this.pay = pay;
    }

    @Override
    protected String doInBackground(String... message) {
        this.pay.listHelper = null;
        // An empty or non-numeric port preference makes parseInt throw before the try is reached.
        this.pay.listHelper = new TcpClient(pay.preferences.getString("ipaddress",""),Integer.parseInt(pay.preferences.getString("port","")),pay.query, new ProgressForwarderUp(this ));
        try {
           this.pay.listHelper.sendRequest();
        } catch (Exception exx) {
            Log.e("TCP", "C: Error", exx);
            this.pay.progressDialog.dismiss();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... message) {
        super.onProgressUpdate(message);

        // Drops the first six characters of the reply, as the other tasks do.
        String serverResp = message[0].substring(6);
        TagExtractor tagExtractor=new TagExtractor();


        Log.e("RESPONSE", serverResp);
        // Records are separated by "@!@", and the first record also holds the leading result tag.
        String[] allAcc = serverResp.split("@!@");

        TagExtractor tagExtractor3=new TagExtractor();

        // Result 3 shows the coment and leaves the lists as they were.
        if(tagExtractor.extractTag("result",serverResp,"").equals("3")){

            this.pay.progressDialog.dismiss();
            this.pay.helper.showMessage(tagExtractor.extractTag("coment",serverResp,""), "", pay);

        }else if(tagExtractor.extractTag("result",serverResp,"").equals("5")){

            // Result 5 shows the coment, empties every list and starts
            // WalletTabBillsNonPayRunnable on a new thread.
            this.pay.progressDialog.dismiss();
            this.pay.helper.showMessage(tagExtractor.extractTag("coment",serverResp,""), "", pay);
            this.pay.allArticuls.clear();
            this.pay.allTypeCodes.clear();
            this.pay.allSums.clear();
            this.pay.allPhones.clear();
            this.pay.articuls.clear();
            this.pay.sums.clear();
            new Thread(new WalletTabBillsNonPayRunnable(this)).start();

        }else if(tagExtractor.extractTag("result",serverResp,"").equals("10")){
            // Result 10 rebuilds the lists with one entry per record in each, so all six keep the
            // same length. For example, "<i>A</i><p>5</p>@!@<i>B</i><p>7</p>" gives allArticuls
            // [A, B] and allSums [5, 7].
            this.pay.allArticuls.clear();
            this.pay.allTypeCodes.clear();
            this.pay.allSums.clear();
            this.pay.allPhones.clear();
            this.pay.articuls.clear();
            this.pay.sums.clear();
            for (int k = 0; k < allAcc.length; k++) {
                String allInfo = allAcc[k].toString();
                // Tag letters map to lists: i to allArticuls, a to allTypeCodes, p to allSums, c
                // to allPhones, t to articuls, d to sums.
                this.pay.allArticuls.add(tagExtractor3.extractTag("i",allInfo,""));
                this.pay.allTypeCodes.add(tagExtractor3.extractTag("a",allInfo,""));
                this.pay.allSums.add(tagExtractor3.extractTag("p",allInfo,""));
                this.pay.allPhones.add(tagExtractor3.extractTag("c",allInfo,""));
                this.pay.articuls.add(tagExtractor3.extractTag("t",allInfo,""));
                this.pay.sums.add(tagExtractor3.extractTag("d",allInfo,""));
            }
            this.pay.progressDialog.dismiss();
        }  else {
            // Any other result leaves one placeholder row. That row has the message in
            // allTypeCodes, "error" in allSums and empty strings elsewhere.
            this.pay.allArticuls.clear();
            this.pay.allTypeCodes.clear();
            this.pay.allSums.clear();
            this.pay.allPhones.clear();
            this.pay.articuls.clear();
            this.pay.sums.clear();
            String coment= tagExtractor.extractTag("coment",serverResp,"")        ;
            // An empty coment falls back to the whole reply.
            String serverMsg = (coment.length()<1)? serverResp:coment;
            this.pay.allArticuls.add("");
            this.pay.allTypeCodes.add(serverMsg);
            this.pay.allPhones.add("");
            this.pay.articuls.add("");
            this.pay.sums.add("");
            this.pay.allSums.add("error");

                this.pay.progressDialog.dismiss();

        }
        // This runs for every result code, so even after result 3, when the lists are unchanged,
        // the spinner stops and the adapter is rebuilt.
        this.pay.swipeRefresh.setRefreshing(false);
        this.pay.grid.setAdapter(new NonPayBillsAdapter(pay, pay.hostActivity));
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
